/*
 * Counts events per string key and tells when a key has reached five events within a ten-minute
 * window, through one lazily created shared instance. count() creates and increments a key's
 * entry, and countMax() checks it; the window is reset only during that check.
 */
package com.lc.lib.rn.download;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于管理某个东西的数量且有时间限制
 */
public class CountManager {

    public static volatile CountManager instance;
    public Map<String, CountEntry> counters;
    public long createdTime = 0;

    public CountManager() {
        counters = new HashMap<>();
        createdTime = System.currentTimeMillis();
    }

    /**
     * Double-checked locking on the volatile field makes every caller get the same instance.
     */
    public static CountManager getInstance() {
        if (instance == null) {
            synchronized (CountManager.class) {
                if (instance == null) {
                    instance = new CountManager();
                }
            }
        }
        return instance;
    }

    public void count(String key) {
        CountEntry entry = counters.get(key);
        if (entry == null) {
            entry = new CountEntry(key);
            counters.put(key, entry);
        }
        entry.increment();
    }

    public boolean countMax(String key) {
        CountEntry entry = counters.get(key);
        if (entry == null) {
            // A key that has never been counted is reported as already at its limit.
            return true;
        }
        return entry.isLimitReached();
    }

    public static class CountEntry {
        public String key;
        public int count;
        public long windowStart;

        public CountEntry(String key) {
            this.count = 0;
            this.windowStart = System.currentTimeMillis();
            this.key = key;
        }

        public void increment() {
            this.count++;
        }

        public boolean isLimitReached() {
            // 10 * 60 * 1000 ms is ten minutes; once that has passed, the count restarts at zero,
            // so seven older events then give false.
            if (System.currentTimeMillis() - windowStart > 10 * 60 * 1000) {
                this.count = 0;
                this.windowStart = System.currentTimeMillis();
            }
            return this.count >= 5;
        }
    }
}
