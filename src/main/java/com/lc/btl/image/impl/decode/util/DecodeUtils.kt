/*
 * Forwards an image stream to the given strategy's imageDecode, passing that same strategy as its
 * second argument.
 */
package com.lc.btl.image.impl.decode.util

import com.lc.btl.image.impl.decode.strategy.DecodeStrategy
import java.io.InputStream

object DecodeUtils {

    /**
     * 调用策略解密方法
     */
    fun imageDecode(stream: InputStream,decoder: DecodeStrategy):InputStream? = decoder.imageDecode(stream,decoder)

}
