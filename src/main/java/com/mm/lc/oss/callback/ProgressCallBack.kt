/*
 * Single-method progress listener; as a fun interface it accepts a Kotlin lambda.
 */
package com.mm.lc.oss.callback

fun interface ProgressCallBack {

    fun onProgress(progress: Int)
}
