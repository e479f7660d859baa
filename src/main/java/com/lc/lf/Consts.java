/*
 * String constants for generated class names and for the SharedPreferences cache that InitManager
 * uses to find init containers.
 */
package com.lc.lf;

public final class Consts {

    /**
     * desc   :标识
     */
    public static final String SDK_NAME = "Lf";
    /**
     * desc   :标识
     */
    public static final String TAG = SDK_NAME + "::";

    /**
     * desc   :分隔符
     */
    public static final String SEPARATOR = "$$";

    public static final String DOT = ".";

    public static final String GENERATOR_ROOT_PACKAGE = "com.lc.lf" + ".configs";

    /**
     * Joined together these give "com.lc.lf.configs.Lf$$Container$$AutoConfig". The Init and
     * Protocol names below follow the same pattern, and InitManager loads only classes whose names
     * start with the Init one.
     */
    public static final String SUFFIX_CONTAINER_AUTO_CONFIG =
            GENERATOR_ROOT_PACKAGE + DOT + SDK_NAME + SEPARATOR + "Container" + SEPARATOR + "AutoConfig";

    /**
     * desc   :分类后的Init模块容器
     */
    public static final String SUFFIX_CONTAINER_INIT =
            GENERATOR_ROOT_PACKAGE + DOT + SDK_NAME + SEPARATOR + "Container" + SEPARATOR + "Init";

    /**
     * desc   :分类后的Protocol模块容器
     */
    public static final String SUFFIX_CONTAINER_PROTOCOL =
            GENERATOR_ROOT_PACKAGE + DOT + SDK_NAME + SEPARATOR + "Container" + SEPARATOR + "Protocol";

    /**
     * SharedPreferences file and key under which InitManager caches the set of scanned container
     * class names between launches.
     */
    public static final String INIT_SP_CACHE_KEY = "SP_INIT_CACHE";

    public static final String INIT_SP_KEY_MAP = "INIT_MAP";

    public static final String INIT_SP_KEY_CRASH_RESTART = "SP_CRASH_INIT";

    public static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";
    public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";
}
