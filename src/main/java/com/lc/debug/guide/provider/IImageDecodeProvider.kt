/*
 * Declares a routing provider whose single method takes an image config, key, URL and success and
 * failure callbacks, and returns a config.
 */
package com.lc.debug.guide.provider

import com.alibaba.android.arouter.facade.template.IProvider
import com.lc.btl.image.impl.util.LcImageConfigDsl

interface IImageDecodeProvider : IProvider {

    fun setDecoder(
        config: LcImageConfigDsl,
        key: String?,
        imgUrl: String?,
        successAction: (String) -> Unit,
        failAction: (Int) -> Unit
    ): LcImageConfigDsl
}
