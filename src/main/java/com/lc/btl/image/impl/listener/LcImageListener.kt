/*
 * Holds optional fail, success and progress callbacks; as a data class, equality compares these
 * function values.
 */
package com.lc.btl.image.impl.listener

data class LcImageListener(
    var fail: ((loadObj: Any?, error: Throwable?, errorCode: Int) -> Unit)? = null,
    var success: ((loadObj: Any?, resource: Any?) -> Unit)? = null,
    var progress: ((max: Long, progress: Long) -> Unit)? = null
)
