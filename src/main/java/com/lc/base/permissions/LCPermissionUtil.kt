/*
 * Extension functions let a FragmentActivity or Fragment start a permission request by building a
 * PermissionBuilder from the host, the permission names as an array and a PermissionDSL callback,
 * then calling lcCheckPermission on it. The lcRequestPermissions calls hand the caller's own DSL
 * configuration through unchanged. The lcEasyPermissions calls wrap a plain callback so it is
 * registered only through onAllGranted. The lcNoCarePermissions calls set skipTips and skipSetting
 * to true and register the callback through onDoNotCare. The hasPermission overloads query each
 * name with ContextCompat.checkSelfPermission and stop at the first failure.
 */
package com.lc.base.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/************* Activity *************/

fun FragmentActivity.lcRequestPermissions(
    permission: Array<String>,
    listener: (PermissionDSL) -> Unit
) {
    // The caller's listener configures the PermissionDSL directly, so every handler it needs must
    // be set inside it.
    PermissionBuilder(this, permission, listener).lcCheckPermission()
}

fun FragmentActivity.lcRequestPermissions(
    permissions: List<String>,
    listener: (PermissionDSL) -> Unit
) {
    // toTypedArray keeps list order, so the builder sees the permissions in the same order as an
    // array caller would.
    PermissionBuilder(
        this,
        permissions.toTypedArray(),
        listener
    ).lcCheckPermission()
}

fun FragmentActivity.lcEasyPermissions(
    permission: Array<String>,
    listener: () -> Unit
) {
    // Inside this lambda, `this` must be the PermissionDSL the builder supplies, not the activity,
    // because the helper's parameter is a PermissionDSL.
    PermissionBuilder(this, permission, { applyGrantedDslActivity(listener, this) })
        .lcCheckPermission()
}

fun FragmentActivity.lcNoCarePermissions(
    permission: Array<String>,
    listener: () -> Unit
) {
    // Same shape as the granted-only variant, but the helper switches off tips and settings before
    // registering the callback.
    PermissionBuilder(this, permission, { applyNoCareDslActivity(listener, this) })
        .lcCheckPermission()
}

fun FragmentActivity.lcEasyPermissions(
    permissions: List<String>,
    listener: () -> Unit
) {
    PermissionBuilder(this, permissions.toTypedArray(), { applyGrantedDslActivityList(listener, this) })
        .lcCheckPermission()
}

fun FragmentActivity.lcNoCarePermissions(
    permissions: List<String>,
    listener: () -> Unit
) {
    PermissionBuilder(this, permissions.toTypedArray(), { applyNoCareDslActivityList(listener, this) })
        .lcCheckPermission()
}


/************* Fragment *************/

fun Fragment.lcRequestPermissions(
    permission: Array<String>,
    listener: (PermissionDSL) -> Unit
) {
    // Fragment overloads mirror the activity ones and differ only in the host passed to
    // PermissionBuilder.
    PermissionBuilder(this, permission, listener).lcCheckPermission()
}

fun Fragment.lcRequestPermissions(
    permissions: List<String>,
    listener: (PermissionDSL) -> Unit
) {
    PermissionBuilder(
        this,
        permissions.toTypedArray(),
        listener
    ).lcCheckPermission()
}

fun Fragment.lcEasyPermissions(
    permission: Array<String>,
    listener: () -> Unit
) {
    PermissionBuilder(this, permission, { applyGrantedDslFragment(listener, this) })
        .lcCheckPermission()
}

fun Fragment.lcNoCarePermissions(
    permission: Array<String>,
    listener: () -> Unit
) {
    PermissionBuilder(this, permission, { applyNoCareDslFragment(listener, this) })
        .lcCheckPermission()
}

fun Fragment.lcEasyPermissions(
    permissions: List<String>,
    listener: () -> Unit
) {
    PermissionBuilder(this, permissions.toTypedArray(), { applyGrantedDslFragmentList(listener, this) })
        .lcCheckPermission()
}

fun Fragment.lcNoCarePermissions(
    permissions: List<String>,
    listener: () -> Unit
) {
    PermissionBuilder(this, permissions.toTypedArray(), { applyNoCareDslFragmentList(listener, this) })
        .lcCheckPermission()
}

/************* 检测权限 *************/

fun Context.hasPermission(permissions: Array<String>): Boolean {
    // An empty array skips the loop and returns true. For example, with CAMERA denied, the array
    // [CAMERA, RECORD_AUDIO] returns false without checking RECORD_AUDIO.
    for (permission in permissions) {
        // Only an exact PERMISSION_DENIED fails here, so any other result counts as granted.
        if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, permission))
            return false
    }
    return true
}


/**
 * This overload repeats the Context logic; for an activity, Kotlin picks it over the Context one
 * because its receiver type is more specific.
 */
fun FragmentActivity.hasPermission(permissions: Array<String>): Boolean {
    for (permission in permissions) {
        if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, permission))
            return false
    }
    return true
}

fun Fragment.hasPermission(permissions: Array<String>): Boolean {
    // Unlike the Context check, this one passes only on an exact PERMISSION_GRANTED.
    for (permission in permissions) {
        // A null context is never equal to PERMISSION_GRANTED, so a detached fragment counts as
        // denied and returns false.
        if (PackageManager.PERMISSION_GRANTED != context?.let { ContextCompat.checkSelfPermission(it, permission) })
            return false
    }
    return true
}


/************* 仅关注授权的快捷调用 *************/

private fun applyGrantedDslActivity(function: () -> Unit, dsl: PermissionDSL) {
    // No other handler is registered here, so the callback is wired only to onAllGranted.
    dsl.onAllGranted { invokeGrantedCallbackActivity(function) }
}

/**
 * Each invoke helper simply calls the wrapped function, so the per-host copies behave identically.
 */
private fun invokeGrantedCallbackActivity(function: () -> Unit) {
    function()
}

private fun applyGrantedDslActivityList(function: () -> Unit, dsl: PermissionDSL) {
    dsl.onAllGranted { invokeGrantedCallbackActivityList(function) }
}

private fun invokeGrantedCallbackActivityList(function: () -> Unit) {
    function()
}

private fun applyGrantedDslFragment(function: () -> Unit, dsl: PermissionDSL) {
    dsl.onAllGranted { invokeGrantedCallbackFragment(function) }
}

private fun invokeGrantedCallbackFragment(function: () -> Unit) {
    function()
}

private fun applyGrantedDslFragmentList(function: () -> Unit, dsl: PermissionDSL) {
    dsl.onAllGranted { invokeGrantedCallbackFragmentList(function) }
}

private fun invokeGrantedCallbackFragmentList(function: () -> Unit) {
    function()
}

/************* 不关注授权的快捷调用 *************/

private fun applyNoCareDslActivity(function: () -> Unit, dsl: PermissionDSL) {
    // Tips and settings are switched off before onDoNotCare is registered.
    dsl.skipTips(true)
    dsl.skipSetting(true)
    dsl.onDoNotCare { invokeNoCareCallbackActivity(function) }
}

private fun invokeNoCareCallbackActivity(function: () -> Unit) {
    function()
}

private fun applyNoCareDslActivityList(function: () -> Unit, dsl: PermissionDSL) {
    dsl.skipTips(true)
    dsl.skipSetting(true)
    dsl.onDoNotCare { invokeNoCareCallbackActivityList(function) }
}

private fun invokeNoCareCallbackActivityList(function: () -> Unit) {
    function()
}

private fun applyNoCareDslFragment(function: () -> Unit, dsl: PermissionDSL) {
    dsl.skipTips(true)
    dsl.skipSetting(true)
    dsl.onDoNotCare { invokeNoCareCallbackFragment(function) }
}

private fun invokeNoCareCallbackFragment(function: () -> Unit) {
    function()
}

/**
 * The list form of the fragment call reaches this helper after toTypedArray, so its DSL setup
 * matches the array form exactly.
 */
private fun applyNoCareDslFragmentList(function: () -> Unit, dsl: PermissionDSL) {
    dsl.skipTips(true)
    dsl.skipSetting(true)
    dsl.onDoNotCare { invokeNoCareCallbackFragmentList(function) }
}

private fun invokeNoCareCallbackFragmentList(function: () -> Unit) {
    function()
}
