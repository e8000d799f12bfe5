package com.cyvalia.school.database;

import binding.AttendanceCardBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k0.k_2;
import k0.y_2;

import o0.e_2;

import z0.E_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile AttendanceCardBinding cacheDao;

  @Override
  public final e_2 e(final k0.b_2 config) {
    // The two hash strings identify the schema; the open callback compares them with what is
    // stored in the file.
    final y_2 _openCallback = new y_2(config, new E_2(this, 1, 1), "16eba9a2bbd98e5a65d476de8121a00b", "75ce93e2440ad6327271bb35e205f202");
    final o0.c_2 _sqliteConfig = new o0.c_2(config.a, config.b, _openCallback, false, false);
    final e_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final k_2 d() {
    // Empty maps, since no shadow tables or views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The single table name "cache" is tracked for invalidation.
    return new k_2(this, _shadowTablesMap, _viewTables, "cache");
  }

  // No auto-migrations are declared, so the list is always empty.
  @Override
  public final List g(final LinkedHashMap _autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  @Override
  public final Set i() {
    final HashSet _autoMigrationSpecs = new HashSet<>();
    return _autoMigrationSpecs;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> j() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO class is registered with an empty list because it needs no type converters.
    _typeConvertersMap.put(AttendanceCardBinding.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // Lazily creates a single DAO per database; the second null check stops two threads from each
  // building one.
  @Override
  public final AttendanceCardBinding cacheDao() {
    if (cacheDao != null) {
      return cacheDao;
    } else {
      synchronized(this) {
        if(cacheDao == null) {
          cacheDao = new AttendanceCardBinding(this);
        }
        return cacheDao;
      }
    }
  }
}
