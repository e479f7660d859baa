/*
 * Router path strings for two provider interfaces, used as lookup keys.
 */
package com.lc.lib.http.constant;

public class RouterPath {

    public static final String PROVIDER_GLOBAL_FAIL_HANDLER = "/lchttp/IGlobalFailHandler";
    public static final String PROVIDER_CIVIL_CLIENT = "/lchttprest/ICivilClient";
}
