package com.lc.device.vas

import java.io.Serializable

/**
 * 云存服务套餐入口信息。
 *
 * @property inletName 套餐入口名称。
 * @property icon 套餐入口图标链接。
 * @property enter_from 套餐入口事件上报值。
 * @property cloudUrl 购买链接。
 * @property desc 套餐描述。
 * @property show 入口显示标记。true：显示。false：隐藏。
 */
class VasInlet : Serializable {
    var inletName: String? = null
    var icon: String? = null
    var enter_from: String? = null
    var cloudUrl: String? = null
    var desc: String? = null
    /**
     * Defaults to false, so the inlet stays hidden until something sets show.
     */
    var show = false
}
