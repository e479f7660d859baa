/*
 * Holds every setting the builder writes, as mutable properties with defaults: any field left
 * unset stays null or false, except dialogRatio at 0.8F and supportAutoCancel at true.
 */
package com.lc.base.view.dialog.dsl

import android.widget.TextView
import com.lc.base.BaseDialogFragment
import com.lc.base.view.dialog.EditInfo
import com.lc.base.view.dialog.ImageInfo
import com.lc.base.view.dialog.MiddleCommonDialog
import com.lc.base.view.dialog.entity.CheckboxBean
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo

/**
 * As a data class it gets equals, hashCode and copy over all fourteen properties. copy is shallow,
 * so lists and lambdas are shared, lambdas compare by reference, and hashCode changes when a var
 * is mutated. requestForce is nullable, so null is a third value distinct from false.
 */
data class MiddleCommonDialogOptions(
    var title: String? = null, // 标题
    var content: CharSequence? = null, // 内容
    var contentTVAction: ((TextView) -> Unit)? = null, // 自定义内容控件
    var contentSpan: ((MiddleCommonDialog) -> CharSequence)? = null, // 动态内容
    var dialogRatio: Float = 0.8F, // dialog宽度比例
    var images: List<ImageInfo>? = null, // 图片列表
    var editInfo: EditInfo? = null, // 输入框信息
    var checkboxBean: CheckboxBean? = null, // 复选框
    var isCancelable: Boolean = false, // 是否可以取消
    var hasCancelBtn: Boolean = false, // 是否有取消按钮
    var supportAutoCancel: Boolean = true, // 支持自动取消
    var btns: List<CommonDialogBtnInfo>? = null, // 按钮列表
    var onCancelListener: ((BaseDialogFragment) -> Unit)? = null, // 取消监听
    var requestForce: Boolean? = false, // 请求焦点
)
