/*
 * Shows a list dialog pinned to the bottom of the screen. Callers configure it through a fluent
 * Builder with row texts, an optional selected index, a row callback, a bottom button and
 * cancelability, then call show(). show() creates the fragment, hands it the Builder and displays
 * it. When the view is bound, the dialog reads that Builder to fill a RecyclerView and the button.
 * Every row or button tap runs its callback and then cancels the dialog.
 */
package com.lc.base.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.base.BaseDialogFragment
import com.lc.base.R
import com.lc.stl.helper.ContextHelper
import com.lc.stl.util.DisplayUtil

/**
 * The dialog keeps no list state of its own. The row adapter and the button read everything from
 * the builder field while they run.
 */
class BottomListSelectorDialog : BaseDialogFragment() {

    private var recyclerView: RecyclerView? = null
    private var buttonText: TextView? = null

    companion object {
        /**
         * Passed as the fragment tag to FragmentManager.show.
         */
        const val tag = "新版底部列表选择器弹窗"
        fun builder(mActivity: FragmentActivity) = Builder(mActivity)
    }

    /**
     * Only Builder.show assigns this. It must be set before the view is bound, or afterViewBind
     * leaves the list and button unconfigured.
     */
    lateinit var builder: Builder

    /**
     * Each setter returns the same Builder so calls can be chained. Until a setter runs, a field
     * keeps its default: an empty list, no selection, no row callback, a cancel-text button and
     * cancelable.
     */
    class Builder(mActivity: FragmentActivity) {
        var mActivity = mActivity
        var mContentList: List<String> = mutableListOf()
        var mPosition: Int? = null //选中的位置
        var mClickListener: ((position: Int) -> Unit)? = null //点击 position为被点击项的位置
        var mBottomBtn: BottomBtn = BottomBtn(ContextHelper.getString(R.string.ck_cancel))
        var mIsCancelable = true
        fun setContentList(contentList: List<String>) = apply {
            this.mContentList = contentList
        }

        fun setPosition(position: Int) = apply {
            this.mPosition = position
        }

        fun setClickListener(clickListener: ((position: Int) -> Unit)) = apply {
            this.mClickListener = clickListener
        }

        fun setBottomBtn(bottomBtn: BottomBtn) = apply {
            this.mBottomBtn = bottomBtn
        }

        fun setCancelable(isCancelable: Boolean) = apply {
            this.mIsCancelable = isCancelable
        }

        //展示弹窗
        fun show(): BottomListSelectorDialog {
            // run makes the new dialog the receiver, so builder and show refer to its members
            // while this@Builder is the configuration.
            return BottomListSelectorDialog().run {
                builder = this@Builder //将配置信息传入弹窗
                val supportFragmentManager = mActivity.supportFragmentManager
                // A failure from show is only printed. The dialog instance is returned even if it
                // never appeared.
                try {
                    show(supportFragmentManager, tag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                this
            }
        }

    }

    override fun getRootLayoutId(): Int {
        return R.layout.bottom_list_selector_dialog_layout
    }

    override fun beforeViewBind(rootView: View?) {
        super.beforeViewBind(rootView)
        recyclerView = rootView?.findViewById(R.id.rv_list)
        buttonText = rootView?.findViewById(R.id.tv_btn)
    }

    override fun afterViewBind(rootView: View?, savedInstanceState: Bundle?) {
        super.afterViewBind(rootView, savedInstanceState)
        // When builder was never assigned, for example on an instance not created through
        // Builder.show, setup is skipped and the list stays without an adapter.
        if (::builder.isInitialized && rootView != null) {
            isCancelable = builder.mIsCancelable
            recyclerView?.layoutManager = LinearLayoutManager(ContextHelper.getAppContext())
            // The adapter is attached only inside this guard, so its reads of builder always find
            // it initialized.
            recyclerView?.adapter = ListSelectorAdapter()
            buttonText?.text = builder.mBottomBtn.text
            buttonText?.setOnClickListener {
                // The button's callback receives the dialog itself. The dialog is cancelled after
                // the callback whether or not a callback is set.
                builder.mBottomBtn.clickListener?.invoke(this@BottomListSelectorDialog)
                this@BottomListSelectorDialog.cancel()
            }
        }
    }

    /**
     * Positions the window at the bottom with the short popup animation, using the width returned
     * by DisplayUtil.getWidth for the activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val window = dialog?.window

        if (window != null) {
            val attributes = window.attributes

            attributes.windowAnimations = R.style.PopupBottomDialogShortAnim
            attributes.gravity = Gravity.BOTTOM
            attributes.width = DisplayUtil.getWidth(activity)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.lf_dialog_theme)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let {
            val layoutParams = it.attributes
            // The dimAmount change is written back through the attributes setter so the window
            // applies it when started.
            layoutParams.dimAmount = 0.3f
            it.attributes = layoutParams
        }
    }


    inner class ListSelectorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tv_content)
        val ivCheck: ImageView = view.findViewById(R.id.iv_check)
        val lineView: View = view.findViewById(R.id.divide_line)
    }

    inner class ListSelectorAdapter() : RecyclerView.Adapter<ListSelectorViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListSelectorViewHolder {
            return ListSelectorViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_selector_item_layout, parent, false)
            )
        }

        /**
         * A row counts as selected only when mPosition is non-null and equals the row index. With
         * mPosition = 2 and four rows, row 2 gets color c10 and a visible, selected check icon.
         * The other rows use c70 and hide the icon.
         */
        override fun onBindViewHolder(holder: ListSelectorViewHolder, position: Int) {
            val content = holder.tvContent
            content.text = builder.mContentList[position]

            content.setTextColor(
                ContextCompat.getColor(
                    holder.tvContent.context,
                    if (builder.mPosition != null && position == builder.mPosition) R.color.c10 else R.color.c70
                )
            )

            holder.ivCheck.isSelected = builder.mPosition != null && position == builder.mPosition
            holder.ivCheck.visibility =
                if (builder.mPosition != null && position == builder.mPosition) View.VISIBLE else View.GONE

            // The index is captured at bind time. The row callback gets that index, then the
            // dialog is cancelled.
            holder.tvContent.setOnClickListener {
                builder.mClickListener?.invoke(position)
                this@BottomListSelectorDialog.cancel()
            }
            // The divider is hidden only on the last row, so with four items row 3 has no line.
            holder.lineView.visibility = if (position == builder.mContentList.size - 1) View.GONE else View.VISIBLE
        }

        override fun getItemCount(): Int {
            return builder.mContentList.size
        }
    }
}
