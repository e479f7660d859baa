package com.lc.base.view.dialog

import com.lc.btl.image.impl.util.LcImageConfigDsl

/**
 * @Title: CommonCheckItem
 **/


data class CommonCheckItem(var icon: String?, var config: LcImageConfigDsl?, var content: String, var isCheck: Boolean, var hasBtns: Boolean = true)
