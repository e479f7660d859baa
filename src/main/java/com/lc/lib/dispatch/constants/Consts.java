/*
 * Shared constants for dispatch naming, generated class lookup, tracking keys and
 * SharedPreferences caching.
 */
package com.lc.lib.dispatch.constants;

public final class Consts {
    public static final String TAG = "Lf::";
    public static final String SDK_NAME = "Lf";
    public static final String SEPARATOR = "$$";
    public static final String DOT = ".";
    public static final String GENERATOR_ROOT_PACKAGE = "com.lc.lf.configs";
    /**
     * Resolves to "com.lc.lf.configs.Lf$$Container$$Protocol"; ProtocolManager instantiates only
     * classes whose names start with this prefix.
     */
    public static final String SUFFIX_CONTAINER_PROTOCOL = GENERATOR_ROOT_PACKAGE + DOT + SDK_NAME + SEPARATOR + "Container" + SEPARATOR+"Protocol";
    public static final String KEY_DISPATCH_BURIED = "buriedInfo";
    public static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";
    public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";
    /**
     * Event name that ActionBuried uses for both success and failure events.
     */
    public static final String BN_ROUTER = "e_app_router";
    public static final String PROTOCOL_SP_CACHE_KEY = "SP_PROTOCOL_CACHE";
    public static final String PROTOCOL_SP_KEY_MAP = "INIT_MAP";
    public static final String KEY_UN_DECODE_PARAM = "_un_decode_param";
}
