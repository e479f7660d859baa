/*
 * Storage key strings for a clear version and the unpack cache list.
 */
package com.lc.lib.rn.react.constants;

public interface Spkeys {
    String SP_CLEAR_VERSION = "sp_clear_version";
    String SP_UNPACK_CACHE = "sp_unpack_caches";
}
