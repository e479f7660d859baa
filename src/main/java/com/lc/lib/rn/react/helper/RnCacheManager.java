/*
 * Shared static key-to-object cache: getCache returns null for a missing key, and putCache
 * overwrites any value already under that key.
 */
package com.lc.lib.rn.react.helper;

import java.util.HashMap;
import java.util.Map;

public class RnCacheManager {

	public static volatile Map<String, Object> cache = new HashMap<>();

	public static Object getCache(String key) {
		return cache.get(key);
	}

	public static void putCache(String key, Object value) {
		cache.put(key, value);
	}

	public static void remove(String key) {
		cache.remove(key);
	}
}
