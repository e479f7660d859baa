/*
 * Wraps in-memory image bytes as a Glide model whose cache identity rests on cacheKey alone,
 * optionally carrying a DecodeStrategy for the fetcher to apply.
 */
package com.lc.btl.image.impl.glide.entity

import com.bumptech.glide.load.Key
import com.lc.btl.image.impl.decode.strategy.DecodeStrategy
import java.security.MessageDigest

/**
 * 自定义ByteArray类，实现Glide缓存Key
 */
data class LCByteArray(
    val bytes: ByteArray,
    val cacheKey: String,
    val decoder: DecodeStrategy? = null
): Key{
    /**
     * 重写该方法，给数组加上key
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKey.toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        if (other is LCByteArray) {
            // Equal only with the same cacheKey and the same emptiness: under key "a", an empty
            // array and a non-empty one differ, though both hash alike.
            return this.cacheKey == other.cacheKey && ((this.bytes.size != 0) == (other.bytes.size != 0))
        }
        return  false
    }


    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    override fun toString(): String {
        return cacheKey
    }
}
