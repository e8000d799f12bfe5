package com.cyvalia.school.database;

/**
 * One cached row: a string key, its stored value and a timestamp.
 */
public class CacheEntity {

    public String cacheKey;

    public String value;

    public long timestamp;

    public CacheEntity() {
        // Starts value as empty rather than null.
        value = "";
    }

    // Leaves every field at its default value.
    public CacheEntity(int i) {}
}
