package com.lc.stl.util;

/**
 * Facts about the machine the app runs on.
 */
public final class OSUtil {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
}
