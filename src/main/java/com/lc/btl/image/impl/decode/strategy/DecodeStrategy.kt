package com.lc.btl.image.impl.decode.strategy

import java.io.InputStream

/**
 * 图片解密策略接口
 */
interface DecodeStrategy {

    /**
     * 图片解密策略方法
     * @param stream 需要被解密的图片流
     * @param decoder 解密实例
     * @return image
     */
    fun imageDecode(stream: InputStream,decoder: DecodeStrategy):InputStream?

}
