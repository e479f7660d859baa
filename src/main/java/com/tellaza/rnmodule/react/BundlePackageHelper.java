/*
 * Passes a module key and an activity to the library's BundlePackageHelper to find the bundle path
 * for that module.
 */
package com.tellaza.rnmodule.react;

import android.app.Activity;

public class BundlePackageHelper {


    public static String getBundlePathFromModuleKey(String moduleKey,Activity activity) {
        return com.lc.lib.rn.react.BundlePackageHelper.getBundlePathFromModuleKey(moduleKey, activity);
    }

}
