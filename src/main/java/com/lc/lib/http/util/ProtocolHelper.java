/*
 * Linear search for a request channel in an array, true on the first match and false for an empty
 * array.
 */
package com.lc.lib.http.util;

import com.lc.stl.http.RequestChannel;

public class ProtocolHelper {
    public static boolean contains(@RequestChannel int[] channels, @RequestChannel int type) {
        for (int channel : channels) {
            if (channel == type) {
                return true;
            }
        }
        return false;
    }
}
