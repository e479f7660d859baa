/*
 * Orders UnpackPreloadCache entries by count through compareTo, treating a null on either side as
 * equal.
 */
package com.lc.lib.rn.react.bean;

import java.util.Comparator;

public class UPCacheComparator implements Comparator<UnpackPreloadCache> {
    @Override
    public int compare(UnpackPreloadCache o1, UnpackPreloadCache o2) {
        if (o1 == null || o2 == null) {
            return 0;
        }
        return o1.compareTo(o2);
    }
}
