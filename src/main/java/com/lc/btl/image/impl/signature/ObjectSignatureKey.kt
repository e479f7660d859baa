/*
 * Wraps any object as a Glide cache signature: equality and hash come from the wrapped object, and
 * its toString text feeds the disk cache digest.
 */
package com.lc.btl.image.impl.signature

import com.bumptech.glide.load.Key
import java.security.MessageDigest

class ObjectSignatureKey(val obj: Any) : SignatureKey, Key {
    override fun equals(other: Any?): Boolean {
        if (other is ObjectSignatureKey) {
            return this.obj == other.obj
        }
        return false
    }

    override fun hashCode(): Int {
        return obj.hashCode()
    }

    override fun toString(): String {
        return "ObjectSignatureKey{object=$obj}"
    }

    /**
     * Two objects with the same toString text give the same disk cache key even if they are not
     * equal.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(obj.toString().toByteArray(Key.CHARSET))
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getSignatureKey(): T = this as T
}
