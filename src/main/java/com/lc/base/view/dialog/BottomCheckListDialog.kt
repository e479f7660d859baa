/*
 * Shows a bottom-anchored dialog with an optional title, a check list, an optional positive button
 * and close icon, and a column of extra buttons. Builder collects the settings, and show() creates
 * the fragment, hands it the builder and adds it under tag. afterViewBind reads the builder once
 * to fill every view. onStart anchors the window to the bottom with the width from
 * DisplayUtil.getWidth, and onCancel forwards to onCancelListener. The positive, close and extra
 * buttons each run their callback, if any, and then call cancel().
 */
package com.lc.base.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.base.BaseDialogFragment
import com.lc.base.R
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo
import com.lc.lib.ui.helper.UIHelper
import com.lc.stl.util.DisplayUtil

/**
 * Bottom sheet with a list to check items in: the common list (CommonCheckItem rows through
 * CommonCheckListAdapter), or a caller's own list with its own RecyclerView adapter.
 */
class BottomCheckListDialog<T, H> : BaseDialogFragment() {

    /**
     * Only Builder.show() sets this. A fragment recreated by the system has none, so afterViewBind
     * and onCancel check isInitialized before reading it.
     */
    private lateinit var builder: Builder<T, H>

    override fun getRootLayoutId(): Int = R.layout.bottom_check_list_dialog_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, ahead of the dialog's creation.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.lf_dialog_theme)
        super.onCreate(savedInstanceState)
    }

    override fun afterViewBind(rootView: View?, savedInstanceState: Bundle?) {
        super.afterViewBind(rootView, savedInstanceState)
        if (rootView == null || !this::builder.isInitialized) return
        isCancelable = builder.isCancelable
        val title: TextView = rootView.findViewById(R.id.tv_title)
        // A null or empty title hides the header row.
        title.visibility = if (builder.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        title.text = builder.title

        val list: RecyclerView = rootView.findViewById(R.id.rv_check_list)
        list.layoutManager = LinearLayoutManager(rootView.context)
        val custom = builder.customList
        // A custom list takes precedence over checkList and checkAction. Its adapter is used only
        // if it is a RecyclerView.Adapter; otherwise the RecyclerView is left without one.
        if (custom != null) {
            (custom.adapter as? RecyclerView.Adapter<*>)?.let { list.adapter = it }
        } else {
            list.adapter = CommonCheckListAdapter(this, builder.checkList, builder.checkAction)
        }

        val posBtn: TextView = rootView.findViewById(R.id.tv_pos_btn)
        // The positive button shows only with non-empty text. A click runs the listener, which may
        // be null, and then cancel().
        if (!builder.posBtnContent.isNullOrEmpty()) {
            posBtn.visibility = View.VISIBLE
            posBtn.text = builder.posBtnContent
            posBtn.setOnClickListener {
                builder.posBtnClickListener?.invoke(this)
                cancel()
            }
        } else {
            posBtn.visibility = View.GONE
        }
        val closeBtn: ImageButton = rootView.findViewById(R.id.close_btn)
        closeBtn.visibility = if (builder.hasCancelBtn) View.VISIBLE else View.GONE
        // The close listener is attached even when hasCancelBtn hides the icon.
        closeBtn.setOnClickListener { cancel() }
        val verticalBtns: LinearLayout = rootView.findViewById(R.id.ll_vertical_btns)
        // Buttons are added in list order, and createButton drops the bottom margin only on the
        // last one. For example, three buttons get margins of 15dp, 15dp and 0.
        builder.mBtns?.forEachIndexed { index, info ->
            verticalBtns.addView(createButton(info, index == builder.mBtns!!.size - 1))
        }
    }

    override fun onStart() {
        super.onStart()
        // The attributes are read, changed and assigned back, so the window picks up the
        // animation, the bottom gravity and the width.
        dialog?.window?.apply {
            val attr = attributes
            attr.windowAnimations = R.style.PopupBottomDialogAnim
            attr.gravity = Gravity.BOTTOM
            attr.width = DisplayUtil.getWidth(activity)
            attributes = attr
        }
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        // onCancel is the framework's cancel hook, for example a back press or a touch outside
        // while cancelable. It forwards to the listener only when a builder exists.
        if (this::builder.isInitialized) builder.onCancelListener?.invoke(this)
    }

    private fun createButton(info: CommonDialogBtnInfo, last: Boolean): TextView {
        val btn = TextView(requireContext())
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dp2px(45f))
        lp.bottomMargin = if (last) 0 else UIHelper.dp2px(15f)
        btn.layoutParams = lp
        btn.text = info.title
        // A positive textColorRes takes precedence and is loaded as a color state list. Otherwise
        // the plain textColor int is used.
        if (info.textColorRes > 0) {
            btn.setTextColor(btn.resources.getColorStateList(info.textColorRes))
        } else {
            btn.setTextColor(info.textColor)
        }
        btn.textSize = 16f
        btn.typeface = info.typeFace
        btn.gravity = Gravity.CENTER
        btn.setBackgroundResource(info.btnBg)
        btn.setOnClickListener {
            info.action?.invoke(this)
            cancel()
        }
        return btn
    }

    companion object {
        const val tag = "底部勾选列表"

        fun <T, H> builder(mActivity: FragmentActivity): Builder<T, H> = Builder(mActivity)

        /**
         * T and H only pass through to CustomCheckList and to the dialog type seen by the
         * listeners.
         */
        class Builder<T, H>(val mActivity: FragmentActivity) {
            var title: String? = null
            var checkList: List<CommonCheckItem> = emptyList()
            var checkAction: ((BaseDialogFragment, CommonCheckItem, Int) -> Unit)? = null
            var customList: CustomCheckList<T, H>? = null
            // By default the dialog is cancelable, has no close icon and has no positive button.
            var isCancelable = true
            var hasCancelBtn = false
            var posBtnContent: String? = null
            var posBtnClickListener: ((BottomCheckListDialog<T, H>) -> Unit)? = null
            var onCancelListener: ((BottomCheckListDialog<T, H>) -> Unit)? = null
            var mBtns: List<CommonDialogBtnInfo>? = null

            fun setTitle(title: String) = apply { this.title = title }
            fun setCheckList(checkList: List<CommonCheckItem>) = apply { this.checkList = checkList }
            fun setCheckAction(action: (BaseDialogFragment, CommonCheckItem, Int) -> Unit) = apply { this.checkAction = action }
            fun setCustomList(customList: CustomCheckList<T, H>) = apply { this.customList = customList }
            fun setCancelable(cancelable: Boolean) = apply { this.isCancelable = cancelable }
            fun setCancelBtn(hasCancelBtn: Boolean) = apply { this.hasCancelBtn = hasCancelBtn }
            fun setOnCancelListener(listener: (BottomCheckListDialog<T, H>) -> Unit) = apply { this.onCancelListener = listener }
            fun setBtns(btns: List<CommonDialogBtnInfo>) = apply { this.mBtns = btns }

            fun setPositiveBtn(content: String, action: ((BottomCheckListDialog<T, H>) -> Unit)?) = apply {
                posBtnContent = content
                posBtnClickListener = action
            }

            /** Exceptions from show (state already saved) are printed; the dialog may then not be on screen. */
            fun show(): BottomCheckListDialog<T, H> {
                val dialog = BottomCheckListDialog<T, H>()
                // The builder is assigned before show, so afterViewBind finds it when the view is
                // built.
                dialog.builder = this
                try {
                    dialog.show(mActivity.supportFragmentManager, tag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return dialog
            }
        }
    }
}
