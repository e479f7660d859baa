/*
 * An LRU cache of files that weighs each entry by its length in bytes. File.length() gives 0 for a
 * missing file.
 */
package com.lc.stl.memory.impl;

import java.io.File;

public class FileLruMemoryCache extends LruMemoryCache<File> {

    public FileLruMemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public long sizeOf(String key, File value) {
        return value.length();
    }
}
