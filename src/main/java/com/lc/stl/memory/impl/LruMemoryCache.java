/*
 * A LinkedHashMap in access order keeps entries from least to most recently used, and size holds
 * the sum of sizeOf over them. get refreshes an entry's recency. put adds the entry and then trims
 * from the least recently used end, while remove and clear keep size in step.
 */
package com.lc.stl.memory.impl;

import com.lc.stl.memory.MemoryCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Memory cache that holds at most maxSize units, as sizeOf measures them; putting past the limit
 * drops the least recently used entries.
 */
public abstract class LruMemoryCache<V> implements MemoryCache<V> {
    private final LinkedHashMap<String, V> map = new LinkedHashMap<>(0, 0.75f, true);
    private final int maxSize;
    /**
     * Stays correct only if sizeOf returns the same value for a given pair every time it is asked.
     */
    private long size;

    public LruMemoryCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    public abstract long sizeOf(String key, V value);

    @Override
    public synchronized boolean put(String key, V value) {
        if (key == null || value == null) {
            return false;
        }
        // Replacing a key adds the new value's size and subtracts the old one's.
        V previous = map.put(key, value);
        size += sizeOf(key, value);
        if (previous != null) {
            size -= sizeOf(key, previous);
        }
        // With maxSize 10 holding A=4 and B=5, putting C=3 gives 12, so A is dropped to reach 8. A
        // single value larger than maxSize evicts everything, itself included, yet put still
        // returns true.
        trimToSize();
        return true;
    }

    @Override
    public synchronized V get(String key) {
        return key == null ? null : map.get(key);
    }

    @Override
    public synchronized V remove(String key) {
        V previous = key == null ? null : map.remove(key);
        if (previous != null) {
            size -= sizeOf(key, previous);
        }
        return previous;
    }

    @Override
    public synchronized Collection<String> keys() {
        // Returns a copy, so callers can iterate without holding the lock.
        return new ArrayList<>(map.keySet());
    }

    @Override
    public synchronized void clear() {
        map.clear();
        size = 0;
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, V>> iterator = map.entrySet().iterator();
        while (size > maxSize && iterator.hasNext()) {
            Map.Entry<String, V> eldest = iterator.next();
            size -= sizeOf(eldest.getKey(), eldest.getValue());
            iterator.remove();
        }
    }
}
