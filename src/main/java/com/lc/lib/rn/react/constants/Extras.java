/*
 * Key strings for launch extras such as module key, gray flag, bundle path, version, hash, id and
 * base version. Several constant names differ from their values; for example, EXTRA_SCHEME maps to
 * "nativeHost". Use the constants, not the names.
 */
package com.lc.lib.rn.react.constants;

public interface Extras {
    String EXTRA_LOAD_TYPE = "passName";
    String EXTRA_SCHEME = "nativeHost";
    String EXTRA_PAGE_ID = "containerKey";
    String EXTRA_MODULE_NAME = "moduleName";
    String EXTRA_MODULE_KEY = "moduleKey";
    String EXTRA_GRAY_FLAG = "grayFlag";
    String EXTRA_BUNDLE_PATH = "bundlePath";
    String EXTRA_BUNDLE_VERSION = "bundleVersion";
    String EXTRA_BUNDLE_HASH = "bundleHash";
    String EXTRA_RECORD_COST = "downLoadTimeMillis";
    String EXTRA_LANGUAGE_PATH = "languagePath";
    String EXTRA_RN_SESSION_RESULT = "extra_rn_session_result";
    String EXTRA_BASE_VERSION = "baseVersion";
    String EXTRA_BIZ_NEED_LOAD= "business_need_load";
    String EXTRA_BUNDLE_ID  = "ext_bundle_id";
    String EXTRA_DARK_MODE = "ext_dark_mode";
    String EXTRA_REQUEST_ID = "extra_request_id";
}
