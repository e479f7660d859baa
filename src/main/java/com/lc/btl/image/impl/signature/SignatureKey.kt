/*
 * Lets a signature object be returned as a type the caller picks.
 */
package com.lc.btl.image.impl.signature

interface SignatureKey {

    fun <T> getSignatureKey(): T
}
