package com.lc.btl.image.impl.signature

import com.bumptech.glide.load.Key
import java.security.MessageDigest

/**
 * Key of a source's data in Glide's disk cache, built the way Glide builds it (source key, then
 * signature), so a cached file can be found from outside a request.
 */
class DataCacheKey(private val sourceKey: Key, private val signature: Key) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest)
        signature.updateDiskCacheKey(messageDigest)
    }

    override fun equals(other: Any?): Boolean {
        return other is DataCacheKey && sourceKey == other.sourceKey && signature == other.signature
    }

    override fun hashCode(): Int {
        return 31 * sourceKey.hashCode() + signature.hashCode()
    }

    override fun toString(): String {
        return "DataCacheKey{sourceKey=$sourceKey, signature=$signature}"
    }
}
