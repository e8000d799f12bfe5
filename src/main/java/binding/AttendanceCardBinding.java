/*
 * Reads and writes rows of the `cache` table through Room's raw statement and query calls. Each
 * write runs in its own transaction, and each read maps columns back into CacheEntity by position.
 * Every method first calls Room's guard against use from inside a suspending transaction.
 */
package binding;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvalia.school.database.CacheEntity;

/**
 * Access to the `cache` table: store a row (replacing one with the same key), read one by key,
 * and empty the table.
 */
public final class AttendanceCardBinding {

    public final RoomDatabase db;

    public AttendanceCardBinding(RoomDatabase db) {
        this.db = db;
    }

    public final void insert(CacheEntity entity) {
        db.assertNotSuspendingTransaction();
        // The three positional slots are filled in column order; INSERT OR REPLACE means a second
        // insert with the same key overwrites the whole row, timestamp included.
        SupportSQLiteStatement stmt = db.compileStatement(
                "INSERT OR REPLACE INTO `cache` (`cacheKey`,`value`,`timestamp`) VALUES (?,?,?)");
        // Only the value column has a null branch, so the key must be non-null.
        stmt.bindString(1, entity.cacheKey);
        if (entity.value == null) stmt.bindNull(2); else stmt.bindString(2, entity.value);
        stmt.bindLong(3, entity.timestamp);
        db.beginTransaction();
        try {
            stmt.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            // Ending in finally commits only if setTransactionSuccessful ran; an insert that
            // throws is rolled back.
            db.endTransaction();
        }
    }

    public final CacheEntity get(String key) {
        db.assertNotSuspendingTransaction();
        try (Cursor c = db.query("SELECT `cacheKey`, `value`, `timestamp` FROM `cache` WHERE `cacheKey` = ? LIMIT 1",
                new Object[]{key})) {
            // No matching row yields null rather than an empty entity.
            if (!c.moveToFirst()) return null;
            CacheEntity entity = new CacheEntity();
            entity.cacheKey = c.getString(0);
            entity.value = c.isNull(1) ? null : c.getString(1);
            entity.timestamp = c.getLong(2);
            return entity;
        }
    }

    public final void clearAll() {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = db.compileStatement("DELETE FROM `cache`");
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
