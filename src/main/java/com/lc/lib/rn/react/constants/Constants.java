/*
 * Route paths for the React Native activities, the request code 0xaf (175) used when starting
 * them, and the "buriedInfo" parameter key.
 */
package com.lc.lib.rn.react.constants;

public interface Constants {
    String PATH_REACT_NATIVE_ACTIVITY = "/RN/ReactBaseActivity";
    String PATH_UNPACK_REACT_NATIVE_ACTIVITY = "/RN/AsyncReactActivity";
    String PATH_DEBUG_UNPACK_REACT_NATIVE_ACTIVITY = "/RN/AsyncReactDebugActivity";
    String PATH_UNPACK_DIALOG_REACT_NATIVE_ACTIVITY = "/RN/DialogAsyncReactActivity";
    int REQUEST_RN_CODE = 0xaf;
    String BK_PARAM_KEY = "buriedInfo";
}
