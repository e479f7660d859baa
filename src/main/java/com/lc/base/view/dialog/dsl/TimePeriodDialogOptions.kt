package com.lc.base.view.dialog.dsl

import com.lc.base.view.dialog.TimePeriodDialog
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo

/**
 * [TimePeriodDialog.Companion.Builder] 配置项
 */
data class TimePeriodDialogOptions(
    /**
     * 标题文本
     */
    var title: String? = null,
    /**
     * 初始选中的开始小时
     */
    var initBeginHour: Int = 0,
    /**
     * 初始选中的开始分钟
     */
    var initBeginMin: Int = 0,

    /**
     * 初始选中的结束小时
     */
    var initEndHour: Int = 0,

    /**
     * 初始选中的结束分钟
     */
    var initEndMin: Int = 0,
    /**
     * 时间选取条目数量
     */
    var initItemsVisibleCount: Int = 5,
    /**
     * 确定按钮
     */
    var positiveBtn: PositiveButton = PositiveButton(),

    /**
     * 取消按钮
     */
    var negativeButton: NegativeButton = NegativeButton(),

    /**
     * 按钮列表
     */
    var btns: List<CommonDialogBtnInfo>? = null,

    /**
     * 是否新增取消按钮
     */
    var hasCancelBtn: Boolean = false,

    /**
     * 是否可取消,默认true 点击外部、物理返回按钮可关闭弹窗
     */
    var isCancelable: Boolean = true,
) {
    /**
     * 确定按钮
     *
     * @property content 按钮文案
     * @property action 按钮点击回调
     */
    data class PositiveButton(var content: String? = null,
                              var action: ((TimePeriodDialog, Map<String, Int>) -> Unit)? = null)

    /**
     * 取消按钮
     *
     * @property content 按钮文案
     * @property action 按钮点击回调
     */
    data class NegativeButton(var content: String? = null, var action: ((TimePeriodDialog) -> Unit)? = null)
}
