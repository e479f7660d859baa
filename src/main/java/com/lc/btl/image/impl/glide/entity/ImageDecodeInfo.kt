/*
 * Holds a nullable key and a required SN used for image decoding.
 */
package com.lc.btl.image.impl.glide.entity

/**
 * 图片解密信息
 */
data class ImageDecodeInfo(val key: String?, val SN: String){

    override fun toString(): String {
        return "ImageDecodeInfo(key=$key, SN=$SN)"
    }
}
