package com.tellaza.configtoolmodule.utils

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tellaza.configtoolmodule.R
import com.lc.base.BaseDialogFragment
import com.lc.base.view.dialog.EditInfo
import com.lc.base.view.dialog.dsl.CommonDialogDSL
import com.lc.base.view.dialog.dsl.CommonDialogUtils
import com.lc.base.view.dialog.dsl.MiddleCommonDialogDSL
import com.lc.base.view.dialog.dsl.showCommonDialog
import com.lc.base.view.dialog.dsl.showMiddleCommonDialog
import com.lc.base.view.dialog.entity.CheckboxBean
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo
import com.lc.btl.lf.view.IDialog
import com.lc.stl.helper.ContextHelper

object PopUIUtils {

    /**
     * 创建一个只有一个确定按钮的公用对话框。
     *
     * @param title 对话框标题
     * @param content 对话框内容
     * @param yesId “确定”按钮文字对应的resId
     * @param confirmListener 确定按钮点击回调
     */
    fun CommonDialogDSL.buildOneButtonDialog(
        title: CharSequence?,
        content: CharSequence?,
        yesId: Int,
        confirmListener: ((IDialog) -> Unit)?,
    ){
        // Not cancelable, so the single button is the intended way out; a null listener still lets
        // the button be pressed without any callback.
        cancelable(false)
        // A null title becomes an empty string. Content is passed through even when null.
        title(title ?: "")
        content(content)

        btns(arrayOf(
            CommonDialogUtils.getBtnInstance(
                btnText = ContextHelper.getString(yesId),
            ) { dialog -> confirmListener?.invoke(dialog!!) }
        ))
    }

    fun CommonDialogDSL.buildTitleDialog(
        title: CharSequence?,
        content: CharSequence?,
        noId: Int,
        yesId: Int,
        cancelListener: ((IDialog) -> Unit)?,
        confirmListener: (IDialog) -> Unit
    ) {
        cancelable(false)
        title(title ?: "")
        content(content)
        // Button text is resolved at build time through ContextHelper, so the ids must be valid
        // string resources.
        val defaultNegaBtn = CommonDialogUtils.getBtnInstance(
            btnText = ContextHelper.getString(noId)
        ) { dialog -> cancelListener?.invoke(dialog!!) }

        val defaultPosBtn = CommonDialogUtils.getBtnInstance(
            btnText = ContextHelper.getString(yesId)
        ) { dialog ->
            confirmListener.invoke(dialog!!)
        }
        btns(arrayOf(defaultNegaBtn, defaultPosBtn))
    }

    private fun CommonDialogDSL.buildTitleDialogWithCancelable(
        cancelable: Boolean,
        title: CharSequence?,
        content: CharSequence?,
        noId: Int,
        yesId: Int,
        cancelListener: ((IDialog) -> Unit)?,
        confirmListener: (IDialog) -> Unit
    ) {
        // The parameter shares the DSL method's name, so the call goes through this to reach the
        // method.
        this.cancelable(cancelable)
        title(title ?: "")
        content(content)
        val defaultNegaBtn = CommonDialogUtils.getBtnInstance(
            btnText = ContextHelper.getString(noId)
        ) { dialog -> cancelListener?.invoke(dialog!!) }

        val defaultPosBtn = CommonDialogUtils.getBtnInstance(
            btnText = ContextHelper.getString(yesId)
        ) { dialog ->
            confirmListener.invoke(dialog!!)
        }
        btns(arrayOf(defaultNegaBtn, defaultPosBtn))
    }
    /**
     * 创建一个带标题和复选框的对话框。
     *
     * @param title 对话框标题
     * @param content 对话框内容
     * @param checked 复选框是否默认勾选
     * @param activity 用于获取文字资源
     * @param checkContentId 复选框文字对应的resId
     * @param noId “取消”按钮文字对应的resId
     * @param yesId “确认”按钮文字对应的resId
     * @param cancelListener 取消按钮点击回调
     * @param confirmListener 确认按钮点击回调
     */
    fun MiddleCommonDialogDSL.buildCheckboxDialog(
        title: CharSequence?,
        content: CharSequence?,
        checked: Boolean,
        activity: FragmentActivity,
        checkContentId: Int,
        noId: Int,
        yesId: Int,
        cancelListener: ((BaseDialogFragment) -> Unit)?,
        confirmListener: (BaseDialogFragment) -> Unit
    ){
        // The title is turned into a String, and null title or content becomes an empty string.
        title(title?.toString() ?: "")
        content(content ?: "")
        // The checkbox text is read from the activity rather than ContextHelper, unlike the
        // CommonDialogDSL builders.
        checkboxBean(CheckboxBean(checked, activity.getString(checkContentId)))
        //创建底部取消和确认按钮
        val defaultNegaBtn = CommonDialogBtnInfo.getDefaultNegaBtn(
            activity.getString(noId)
        ) { dialog -> cancelListener?.invoke(dialog) }

        val defaultPosBtn = CommonDialogBtnInfo.getDefaultPosBtn(
            activity.getString(yesId)
        ) { dialog -> confirmListener.invoke(dialog) }
        // Negative comes first and positive second; the button order follows the list order.
        btns(listOf(defaultNegaBtn, defaultPosBtn))
    }

    /**
     * 创建一个中间带输入框的通用对话框
     *
     * @param title 对话框标题
     * @param content 对话框内容
     * @param activity 用于获取文字资源
     * @param tipContent 输入框提示文字对应的resId
     * @param noId “取消”按钮文字对应的resId
     * @param yesId “确认”按钮文字对应的resId
     * @param cancelListener 取消按钮点击回调
     * @param confirmListener 确认按钮点击回调
     */
    fun MiddleCommonDialogDSL.buildInputDialog(
        title: CharSequence?,
        content: CharSequence?,
        activity: FragmentActivity,
        tipContent: Int,
        noId: Int,
        yesId: Int,
        cancelListener: ((BaseDialogFragment) -> Unit)?,
        confirmListener: (BaseDialogFragment) -> Unit
    ){
        title(title?.toString() ?: "")
        content(content ?: "")
        // Unlike the checkbox dialog, the input dialog is made non-cancelable explicitly.
        isCancelable(false)
        val tipText = activity.getString(tipContent)
        // The hint comes from the resource and the initial text is empty, which is the "no
        // content" in the caller's name.
        val editInfo = EditInfo(tipText, "")
        editInfo(editInfo)

        //创建底部取消和确认按钮
        val defaultNegaBtn = CommonDialogBtnInfo.getDefaultNegaBtn(
            activity.getString(noId)
        ) { dialog -> cancelListener?.invoke(dialog) }

        val defaultPosBtn = CommonDialogBtnInfo.getDefaultPosBtn(
            activity.getString(yesId)
        ) { dialog -> confirmListener.invoke(dialog) }
        btns(listOf(defaultNegaBtn, defaultPosBtn))
    }

    /**
     * 创建一个无标题的对话框。
     *
     * @param content 对话框正文内容
     * @param noId "取消"按钮文字对应的resId
     * @param yesId "确认"按钮文字对应的resId
     * @param cancelListener 取消按钮点击回调
     * @param confirmListener 确认按钮点击回调
     */
    fun CommonDialogDSL.buildNoTitleDialog(
        content: CharSequence?,
        noId: Int,
        yesId: Int,
        cancelListener: ((IDialog) -> Unit)?,
        confirmListener: ((IDialog) -> Unit)?,
    ){
        // The no-title dialog is the only CommonDialogDSL builder here that is cancelable.
        cancelable(true)
        content(content)
        btns(arrayOf(
            CommonDialogUtils.getBtnInstance(
                btnText = ContextHelper.getString(noId)
            ) { dialog -> cancelListener?.invoke(dialog!!) },
            CommonDialogUtils.getBtnInstance(
                btnText = ContextHelper.getString(yesId),
            ) { dialog -> confirmListener?.invoke(dialog!!) }
        ))
    }

    fun showMiddleCommonDialogNoTitle(
        context: FragmentActivity,
        content: CharSequence?,
        mYesResId: Int,
        mNoResId: Int,
        confirmListener: ((IDialog) -> Unit)?,
        cancelListener: ((IDialog) -> Unit)?
    ) {
        context.showCommonDialog {
            // The argument order flips on purpose. This method takes yes before no and confirm
            // before cancel, while buildNoTitleDialog takes no before yes and cancel before
            // confirm.
            buildNoTitleDialog(content, mNoResId, mYesResId, cancelListener, confirmListener)
        }
    }

    /**
     * 创建一个中间带标题的通用对话框。<br>
     * 默认情况下，"取消"按钮是黑色文本（和其他对话框不同）
     *
     * @param context 上下文对象
     * @param title 对话框标题
     * @param content 正文内容
     * @param mYesResId “确定”按钮对应的文字的ID
     * @param mNoResId “取消”按钮对应的文字对应的ID
     * @param confirmListener 确定按钮点击回调
     * @param cancelListener 取消按钮点击回调
     */
    fun showMiddleCommonDialogWithTitle(
        context: FragmentActivity,
        title: CharSequence?,
        content: CharSequence?,
        mYesResId: Int,
        mNoResId: Int,
        confirmListener: (IDialog) -> Unit,
        cancelListener: ((IDialog) -> Unit)?
    ) {
        context.showCommonDialog {
            buildTitleDialog(title, content, mNoResId, mYesResId, cancelListener, confirmListener)
        }.findViewById<TextView>(R.id.dialog_btn_left).setTextColor(Color.BLACK)
    }

    /**
     * 创建一个中间带标题的通用对话框，可设置是否可取消。
     *
     * @param context 上下文对象
     * @param title 对话框标题
     * @param content 正文内容
     * @param mYesResId “确定”按钮对应的文字的ID
     * @param mNoResId “取消”按钮对应的文字对应的ID
     * @param confirmListener 确定按钮点击回调
     * @param cancelListener 取消按钮点击回调
     * @param cancelable 对话框是否可取消
     */
    fun showMiddleCommonDialogWithTitle(
        context: FragmentActivity,
        title: CharSequence?,
        content: CharSequence?,
        mYesResId: Int,
        mNoResId: Int,
        confirmListener: (IDialog) -> Unit,
        cancelListener: ((IDialog) -> Unit)?,
        cancelable: Boolean = true
    ) {
        // A call with exactly the seven shared arguments resolves to the overload above, since
        // Kotlin prefers a candidate that needs no default value. So this overload, which defaults
        // to cancelable, runs only when cancelable is passed explicitly.
        context.showCommonDialog {
            buildTitleDialogWithCancelable(cancelable, title, content, mNoResId, mYesResId, cancelListener, confirmListener)
        }
    }

    /**
     * 创建一个中间带标题的带checkbox的对话框。
     *
     * @param context 上下文对象
     * @param title 对话框标题
     * @param content 正文内容
     * @param checkContentResId 复选框文字对应的ID
     * @param isChecked 复选框是否默认勾选
     * @param mYesResId “确定”按钮对应的文字的ID
     * @param mNoResId “取消”按钮对应的文字对应的ID
     * @param confirmListener 确定按钮点击回调
     * @param cancelListener 取消按钮点击回调
     */
    fun showMiddleCommonDialogWithCheckbox(
        context: FragmentActivity,
        title: CharSequence?,
        content: CharSequence?,
        checkContentResId: Int,
        isChecked: Boolean,
        mYesResId: Int,
        mNoResId: Int,
        confirmListener: (IDialog) -> Unit,
        cancelListener: ((IDialog) -> Unit)?
    ) {
        context.showMiddleCommonDialog {
            // The activity doubles as the source for resource strings. The builder takes no before
            // yes, unlike this method's signature.
            buildCheckboxDialog(
                title, content, isChecked, context, checkContentResId,  mNoResId, mYesResId,
                cancelListener, confirmListener
            )
        }
    }

    /**
     * 创建一个中间带标题带输入框但是输入内容为空的对话框。<br>
     *
     * @param context 上下文对象
     * @param title 对话框标题
     * @param content 正文内容
     * @param hintResId 输入框提示文字对应的ID
     * @param mYesResId “确定”按钮对应的文字的ID
     * @param mNoResId “取消”按钮对应的文字对应的ID
     * @param confirmListener 确定按钮点击回调
     * @param cancelListener 取消按钮点击回调
     */
    fun showMiddleCommonDialogWithInputNoContent(
        context: FragmentActivity,
        title: CharSequence?,
        content: CharSequence?,
        hintResId: Int,
        mYesResId: Int,
        mNoResId: Int,
        confirmListener: (IDialog) -> Unit,
        cancelListener: ((IDialog) -> Unit)?
    ) {
        context.showMiddleCommonDialog {
            // As above, no comes before yes here, and the activity is used to look up the hint
            // string.
            buildInputDialog(
                title, content, context, hintResId,mNoResId, mYesResId,
                cancelListener, confirmListener
            )
        }
    }

    /**
     * 创建一个中间带标题的只有一个按钮的通用对话框。<br>
     *
     * @param context 上下文对象
     * @param title 对话框标题
     * @param content 正文内容
     * @param mYesResId “确定”按钮对应的文字的ID
     * @param confirmListener 确定按钮点击回调
     */
    fun showMiddleCommonDialogWithOneBtn(
        context: FragmentActivity,
        title: CharSequence?,
        content: CharSequence?,
        mYesResId: Int,
        confirmListener: ((IDialog) -> Unit)?,
    ) {
        context.showCommonDialog {
            buildOneButtonDialog(title, content, mYesResId, confirmListener)
        }
    }
}
