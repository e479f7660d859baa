/*
 * Lets callers get the transformation object back as any type they request.
 */
package com.lc.btl.image.impl.transform

interface LCTransformation {
    fun <T> getTransformation(): T
}
