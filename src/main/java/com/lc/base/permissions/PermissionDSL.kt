/*
 * Holds the optional result callbacks and two flags for one permission request. PermissionFragment
 * reads the callbacks from permissionBuilder.dsl once results arrive and invokes each one that is
 * set.
 */
package com.lc.base.permissions

class PermissionDSL{

    /**
     *  权限允许
     */
    var onGranted: ((List<String>) -> Unit)? = null
    /**
     * Each setter function here only stores its lambda in the property of the same name, so a DSL
     * block can write onGranted { list -> } instead of assigning. Calling one twice keeps the last
     * lambda.
     */
    fun onGranted(function: (List<String>) -> Unit) {
        onGranted = function
    }

    /**
     *  权限拒绝
     */
    var onDenied: ((List<String>) -> Unit)? = null
    fun onDenied(function: (List<String>) -> Unit) {
        onDenied = function
    }


    /**
     *  权限全部允许
     */
    var onAllGranted: (() -> Unit)? =null
    fun onAllGranted(function: () -> Unit) {
        onAllGranted = function
    }

    /**
     *  权限全部拒绝
     */
    var onAllDenied: (() -> Unit)? =null
    fun onAllDenied(function: () -> Unit) {
        onAllDenied = function
    }

    /**
     *  权限设置完毕
     */
    var onDoNotCare: (() -> Unit)? =null
    fun onDoNotCare(function: () -> Unit) {
        onDoNotCare = function
    }

    /**
     * skipTips and skipSetting are plain flags with setters of the same name, and both default to
     * false.
     */
    var skipTips:Boolean = false
    fun skipTips(skipTips: Boolean) {
        this.skipTips = skipTips
    }

    var skipSetting:Boolean = false
    fun skipSetting(skipSetting: Boolean) {
        this.skipSetting = skipSetting
    }



    var tipContent:String? =null
    fun tipContent(tipContent: String?) {
        this.tipContent = tipContent
    }

}
