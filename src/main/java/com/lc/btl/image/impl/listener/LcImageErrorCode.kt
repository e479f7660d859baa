/*
 * Names two image failure kinds and gives each a fixed integer code, 1 or 2.
 */
package com.lc.btl.image.impl.listener

enum class LcImageErrorCode(val code: Int) {
    DownLoadError(1), LoadError(2);
}
