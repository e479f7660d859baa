/*
 * A string-keyed in-memory cache contract with put, lookup, removal, key listing and clearing.
 */
package com.lc.stl.memory;

import java.util.Collection;

public interface MemoryCache<V> {
    boolean put(String key, V value);

    V get(String key);

    V remove(String key);

    Collection<String> keys();

    void clear();
}
