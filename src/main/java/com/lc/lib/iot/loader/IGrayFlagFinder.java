/*
 * Supplies a gray flag for a product and device, declared never null.
 */
package com.lc.lib.iot.loader;

import org.jetbrains.annotations.NotNull;

public interface IGrayFlagFinder {
    @NotNull
    String findGrayFlag(String productId, String deviceNo);
}
