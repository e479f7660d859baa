/*
 * Shows a centered dialog from a Builder. It can hold images, a title, content, a plain or
 * password text field, and a checkbox with an optional trailing image, plus buttons. bindView
 * finds the views and wires the checkbox toggle. afterViewBind then fills each section and posts
 * the dismiss icon setup. Up to two buttons sit side by side, or stack in reverse order when any
 * title is long. Three or more stack in the given order. btnViews and reversedButtons let
 * setBtnEnable address buttons by their position in mBtns. show() is overridden to commit with
 * state loss allowed.
 */
package com.lc.base.view.dialog

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lc.base.BaseDialogFragment
import com.lc.base.R
import com.lc.base.helper.ActivityHelper
import com.lc.base.helper.StatusBarHelper
import com.lc.base.view.dialog.entity.CheckboxBean
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo
import com.lc.btl.image.impl.util.load
import com.lc.lib.ui.darkmode.DarkModeUtils
import com.lc.lib.ui.helper.UIHelper
import com.lc.lib.ui.widget.ClearEditText
import com.lc.lib.ui.widget.ClearPasswordEditText
import com.lc.stl.util.DisplayUtil
import com.lc.stl.util.KeyboardUtils
import com.lc.stl.util.lang.Strings

class MiddleCommonDialog : BaseDialogFragment() {
    /**
     * These public view references are filled in bindView and are null until then.
     */
    var titleView: TextView? = null
    var contentScroll: ScrollView? = null
    var contentView: TextView? = null
    var imagesLayout: FrameLayout? = null

    var editLayout: FrameLayout? = null
    var editText: ClearEditText? = null
    var passwordEditText: ClearPasswordEditText? = null
    var checkboxLayout: FrameLayout? = null
    var checkboxIcon: ImageView? = null
    var checkboxText: TextView? = null
    var verticalBtnLayout: LinearLayout? = null
    var horizontalBtnLayout: ConstraintLayout? = null
    var singleBtnLayout: FrameLayout? = null
    var btn1Layout: FrameLayout? = null
    var btn2Layout: FrameLayout? = null
    var contentLayout: ConstraintLayout? = null
    var dismissIcon: ImageView? = null

    /**
     * Set once addReversedBtns has built the views back to front, so setBtnEnable can map indexes
     * back.
     */
    private var reversedButtons: Boolean = false
    /**
     * Holds the button views in the order they were added to a layout. createBtnViews clears it on
     * every call.
     */
    private val btnViews: MutableList<TextView> by lazy { ArrayList<TextView>() }


    /**
     * Public and set by Builder.show(). Click handlers check isInitialized, because a fragment
     * recreated by the system has no builder.
     */
    lateinit var builder: Companion.Builder

    override fun bindView(rootView: View?) {
        super.bindView(rootView)
        checkboxIcon = rootView?.findViewById(R.id.iv_check)
        contentLayout = rootView?.findViewById(R.id.cl_dialog)
        dismissIcon = rootView?.findViewById(R.id.iv_dismiss)
        imagesLayout = rootView?.findViewById(R.id.fl_images)
        titleView = rootView?.findViewById(R.id.tv_title)
        contentScroll = rootView?.findViewById(R.id.sv_content)
        contentView = rootView?.findViewById(R.id.tv_content)
        editLayout = rootView?.findViewById(R.id.fl_edit)
        editText = rootView?.findViewById(R.id.cet_edit)
        passwordEditText = rootView?.findViewById(R.id.cpet_edit)
        checkboxLayout = rootView?.findViewById(R.id.fl_checkbox)
        checkboxText = rootView?.findViewById(R.id.tv_check)
        verticalBtnLayout = rootView?.findViewById(R.id.ll_vertical_btns)
        horizontalBtnLayout = rootView?.findViewById(R.id.cl_horizontal_btns)
        singleBtnLayout = rootView?.findViewById(R.id.fl_single_btn)
        btn1Layout = rootView?.findViewById(R.id.fl_btn1)
        btn2Layout = rootView?.findViewById(R.id.fl_btn2)

        // Toggles only when the builder has a CheckboxBean, and isCheckboxSelected reads this
        // flag.
        checkboxIcon?.setOnClickListener {
            if (!this::builder.isInitialized) {
                return@setOnClickListener
            }
            if (builder.mCheckboxBean != null) {
                it.isSelected = !it.isSelected
            }
        }
    }

    override fun afterViewBind(rootView: View?, savedInstanceState: Bundle?) {
        super.afterViewBind(rootView, savedInstanceState)
        if (!this::builder.isInitialized || rootView == null) {
            return
        }
        // mIsCancelable defaults to false, so unless the caller changes it, back presses and
        // outside taps leave this dialog open.
        this.isCancelable = builder.mIsCancelable

        updateImages(rootView)
        updateTitle(rootView)
        updateContent(rootView)
        updateEditView(rootView)
        updateCheckbox(rootView)
        updateButtons(rootView)
        // The padding and dismiss icon are set posted, after contentLayout has been through
        // layout.
        contentLayout?.post {
            updateDismissIcon()
        }
    }

    private fun updateTitle(view: View) {
        if (!builder.mTitle.isNullOrEmpty()) {
            titleView?.visibility = View.VISIBLE
            titleView?.text = builder.mTitle

            // The gravity depends on lineCount, which is known only after layout, hence the post.
            // One line is centred, and more lines align to start.
            titleView?.post {
                updateTitleGravity()
            }
        } else {
            titleView?.visibility = View.GONE
        }
    }

    private fun updateContent(view: View) {
        // Plain content takes precedence over mContentSpan. Both paths cap the height and then run
        // mContentTVAction on the view.
        if (!builder.mContent.isNullOrEmpty()) {
            contentScroll?.visibility = View.VISIBLE
            contentView?.text = builder.mContent

            setupContentView(view)

            contentView?.let { builder.mContentTVAction?.invoke(it) }
        } else if (builder.mContentSpan != null) {
            contentView?.text = builder.mContentSpan?.invoke(this)

            setupContentView(view)

            contentView?.let { builder.mContentTVAction?.invoke(it) }
            contentScroll?.visibility = View.VISIBLE
        } else {
            contentScroll?.visibility = View.GONE
        }
    }

    private fun updateEditView(view: View) {
        val editInfo = builder.mEditInfo
        if (editInfo != null) {
            editLayout?.visibility = View.VISIBLE
            // isPrivate selects the password field. The hint (with the c52 hint color), the
            // filters and the default text each apply only when non-null, and then
            // privateEditAction gets the view.
            if (editInfo.isPrivate) {
                editInfo.hint?.let {
                    passwordEditText?.hint = it
                    passwordEditText?.setHintTextColor(view.context.resources.getColor(R.color.c52))
                }
                editInfo.filters?.let {
                    passwordEditText?.filters = it
                }
                editInfo.defaultContent?.let {
                    passwordEditText?.setText(it)
                }
                passwordEditText?.let {
                    builder.mEditInfo!!.privateEditAction?.invoke(this, it)
                }
                editText?.visibility = View.GONE
                passwordEditText?.visibility = View.VISIBLE
            } else {
                editInfo.hint?.let {
                    editText?.hint = it
                    editText?.setHintTextColor(view.context.resources.getColor(R.color.c52))
                }
                editInfo.filters?.let {
                    editText?.filters = it
                }
                editInfo.defaultContent?.let {
                    editText?.setText(it)
                }
                editText?.let { builder.mEditInfo!!.editAction?.invoke(this, it) }
                editText?.visibility = View.VISIBLE
                passwordEditText?.visibility = View.GONE
            }
            // With mRequestForce, only the plain field gets focus and the soft keyboard. When
            // isPrivate, nothing is focused.
            if (builder.mRequestForce) {
                val view = if (editText?.visibility == View.VISIBLE) {
                    editText
                } else {
                    null
                }
                if (view != null) {
                    view.requestFocus()
                    KeyboardUtils.showSoftInput(view.context, editText)
                }
            }
        } else {
            editLayout?.visibility = View.GONE
        }
    }

    private fun updateCheckbox(view: View) {
        val checkboxBean = builder.mCheckboxBean
        if (checkboxBean != null) {
            checkboxIcon?.isSelected = checkboxBean.isChecked
            checkboxText?.text = checkboxBean.checkContent
            // A positive describeImageRes appends a tappable image after the text. This is posted
            // until checkboxText has been laid out.
            if (checkboxBean.describeImageRes > 0) {
                setupCheckboxImage(checkboxBean)
            }
            checkboxLayout?.visibility = View.VISIBLE
        } else {
            checkboxLayout?.visibility = View.GONE
        }
    }

    /**
     * With one or two buttons, hasLongBtnText decides the arrangement. addVerticalBtns always
     * passes true, and addBtns then takes the margin variant because the size is above 2.
     */
    private fun updateButtons(view: View) {
        if (builder.mBtns.isNullOrEmpty()) {
            verticalBtnLayout?.visibility = View.GONE
            horizontalBtnLayout?.visibility = View.GONE
            return
        }
        if (builder.mBtns!!.size <= 2) {
            val needVerticalShow = hasLongBtnText(builder.mBtns!!)
            val textViewList = createBtnViews(builder.mBtns!!, needVerticalShow)
            layoutButtons(view, needVerticalShow, textViewList)
            return
        }
        addVerticalBtns(view)
    }

    /**
     * Every image is added to the same FrameLayout with wrap-content params. An image's own
     * loadConfig is used when present.
     */
    private fun updateImages(view: View) {
        val imagesList = builder.mImages
        if (imagesList != null) {
            imagesLayout?.visibility = View.VISIBLE
            imagesList.forEach {
                val image = ImageView(builder.mActivity)
                image.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val config = it.loadConfig
                if (config != null) {
                    image.load(it.url, config)
                } else {
                    image.load(it.url)
                }
                imagesLayout?.addView(image)
            }
        } else {
            imagesLayout?.visibility = View.GONE
        }
    }


    /**
     * Sums the current heights of contentLayout's children, counted by group's child count. The
     * only caller passes contentLayout, and unlike calculateChildrenHeight in BottomCommonDialog,
     * padding is not included.
     */
    private fun getChildrenHeight(group: ViewGroup): Int {
        var targetHeight = 0
        for (i in 0 until group.childCount) {
            val child = contentLayout?.getChildAt(i)
            targetHeight += child?.height ?: 0
        }
        return targetHeight
    }


    /**
     * cap = (screen height − navigation bar − status bar − root bottom padding) × mDialogRatio.
     * For example, (2400 − 100 − 80 − 20) × 0.8 = 1760px. Links become clickable, and the
     * adjustment is posted until contentView has line counts and heights.
     */
    private fun setupContentView(view: View) {
        val metric = Resources.getSystem().displayMetrics
        val maxHeightNum =
            (metric.heightPixels - UIHelper.getNavigationBarHeight(requireActivity()) - StatusBarHelper.getStatusBarHeight(
                requireActivity()
            ) - view.paddingBottom) * builder.mDialogRatio
        val maxHeight = maxHeightNum.toInt()
        contentView?.movementMethod = LinkMovementMethod.getInstance()
        contentView?.highlightColor = Color.TRANSPARENT
        contentView?.post {
            adjustContentLayout(view, maxHeight)
        }
    }


    private fun setupCheckboxImage(checkboxBean: CheckboxBean) {
        checkboxText?.post {
            setCheckboxSpan(checkboxBean)
        }
    }

    private fun adjustContentLayout(
        view: View,
        maxHeight: Int
    ) {
        // Multi-line text aligns to start and gets a 20dp bottom padding. A single line is
        // centred, and 12dp is added to its current top and bottom padding.
        if (contentView!!.lineCount > 1) {
            contentView!!.gravity = Gravity.START
            contentView!!.setPadding(
                contentView!!.paddingLeft, contentView!!.paddingTop,
                contentView!!.paddingRight, UIHelper.dp2px(20F)
            )
        } else {
            contentView!!.gravity = Gravity.CENTER
            contentView!!.setPadding(
                contentView!!.paddingLeft,
                contentView!!.paddingTop + UIHelper.dp2px(12F),
                contentView!!.paddingRight,
                contentView!!.paddingBottom + UIHelper.dp2px(12F)
            )
        }
        contentLayout?.let {
            // When the root is taller than the cap, contentView's maxHeight shrinks by the
            // overflow. For example, a view of 1000, children of 2000 and a cap of 1760 give 1000
            // − 240 = 760.
            if (view.height > maxHeight) {
                contentView!!.maxHeight =
                    contentView!!.height - (getChildrenHeight(it) - maxHeight)
            }
        }
    }

    /**
     * The text is checkContent, two spaces, a zero-width space and a trailing space. Both spans
     * cover only the zero-width space, from length − 2 to length − 1. The image therefore draws in
     * its place, and tapping it calls onImageSpanClickListener through LinkMovementMethod.
     */
    private fun setCheckboxSpan(checkboxBean: CheckboxBean) {
        val describeContent = "${checkboxBean.checkContent}  " + "\u200B"

        val spanAbleString = SpannableString("$describeContent ")
        // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic size.
        val drawable = resources.getDrawable(checkboxBean.describeImageRes)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        spanAbleString.setSpan(
            ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
            spanAbleString.length - 2,
            spanAbleString.length - 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spanAbleString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!this@MiddleCommonDialog::builder.isInitialized) {
                    return
                }
                checkboxBean.onImageSpanClickListener?.invoke(widget)
            }
        }, spanAbleString.length - 2, spanAbleString.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        checkboxText?.highlightColor = Color.TRANSPARENT
        checkboxText?.text = spanAbleString
        checkboxText?.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * True if any title's Strings.calculateLength is above 13, so a length of 14 already stacks
     * the pair.
     */
    private fun hasLongBtnText(list: MutableList<CommonDialogBtnInfo>): Boolean {
        return list.find { Strings.calculateLength(it.title) > 13 } != null
    }

    private fun updateTitleGravity() {
        if (titleView!!.lineCount > 1) {
            titleView!!.gravity = Gravity.START
        } else {
            titleView!!.gravity = Gravity.CENTER
        }
    }

    /**
     * Runs posted from afterViewBind. With the close icon, the top padding rises from 25dp to
     * 45dp; otherwise the icon is hidden.
     */
    private fun updateDismissIcon() {
        if (builder.mHasCancelBtn) {
            contentLayout?.setPadding(
                UIHelper.dp2px(20F), UIHelper.dp2px(45F), UIHelper.dp2px(20F), UIHelper.dp2px(
                    25F
                )
            )
            dismissIcon?.visibility = View.VISIBLE
            // The listener sits on the dismiss icon, so only a tap on it cancels the dialog.
            dismissIcon?.setOnClickListener {
                if (!this::builder.isInitialized) {
                    return@setOnClickListener
                }
                this.cancel()
            }
        } else {
            contentLayout?.setPadding(
                UIHelper.dp2px(20F), UIHelper.dp2px(25F), UIHelper.dp2px(20F), UIHelper.dp2px(
                    25F
                )
            )
            dismissIcon?.visibility = View.GONE
        }
    }

    /**
     * 两个按钮处理
     */
    private fun layoutButtons(
        view: View,
        needVerticalShow: Boolean,
        textViewList: List<TextView>
    ) {

        if (needVerticalShow) {
            this.layoutVerticalBtns(view, textViewList)
        } else {
            this.layoutHorizontalBtns(view, textViewList)
        }
    }

    /**
     * A size of 1 uses singleBtnLayout. A size of 2 puts the views into btn1Layout and btn2Layout
     * in list order. Exceptions while adding the views are printed and leave the buttons as they
     * are.
     */
    private fun layoutHorizontalBtns(
        view: View,
        textViewList: List<TextView>
    ) {
        verticalBtnLayout?.visibility = View.GONE
        try {
            when (builder.mBtns!!.size) {
                1 -> {
                    horizontalBtnLayout?.visibility = View.GONE
                    singleBtnLayout?.visibility = View.VISIBLE
                    singleBtnLayout?.addView(textViewList[0])
                }
                2 -> {
                    horizontalBtnLayout?.visibility = View.VISIBLE
                    singleBtnLayout?.visibility = View.GONE
                    btn1Layout?.visibility = View.VISIBLE
                    btn2Layout?.visibility = View.VISIBLE
                    btn1Layout?.addView(textViewList[0])
                    btn2Layout?.addView(textViewList[1])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Clears and refills btnViews and returns that same list, so a later call changes what an
     * earlier caller holds.
     */
    private fun createBtnViews(
        list: MutableList<CommonDialogBtnInfo>,
        needVerticalShow: Boolean
    ): List<TextView> {
        btnViews.clear()
        if (needVerticalShow) {
            addBtns(list)
        } else {
            addHorizontalBtnViews(list)
        }
        return btnViews
    }

    /**
     * Public. Up to two buttons are built reversed, and more are built in order with margins. The
     * count is read from builder.mBtns rather than from list.
     */
    fun addBtns(list: MutableList<CommonDialogBtnInfo>) {
        if (builder.mBtns!!.size <= 2)
            addReversedBtns(list)
        else
            addVerticalBtnsWithMargin(list)
    }


    private fun layoutVerticalBtns(
        view: View,
        textViewList: List<TextView>
    ) {
        verticalBtnLayout?.visibility = View.VISIBLE
        horizontalBtnLayout?.visibility = View.GONE
        for (textView in textViewList) {
            verticalBtnLayout?.addView(textView)
        }
    }

    fun addVerticalBtns(view: View) {
        val textViewList = createBtnViews(builder.mBtns!!, true)
        layoutVerticalBtns(view, textViewList)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.middle_common_dialog_layout
    }


    /**
     * Returns the text of whichever field matches isPrivate. A null text becomes the string "null"
     * through toString.
     */
    fun getEditTextInfo(): String {
        return if (builder.mEditInfo?.isPrivate == true) {
            passwordEditText?.text.toString()
        } else {
            editText?.text.toString()
        }
    }

    fun isCheckboxSelected(): Boolean {
        return checkboxIcon != null && checkboxIcon?.isSelected == true
    }

    /**
     * The attributes are changed in place, and onStart's assignment hands them back to the window
     * together with dimAmount.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.apply {
            val originParams = this.attributes
            originParams.windowAnimations = R.style.PopupCenterDialogAnim
            originParams.gravity = Gravity.CENTER
            originParams.width = DisplayUtil.getWidth(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, R.style.lf_dialog_theme)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dialog = dialog
            val window = dialog?.window
            if (window != null) {
                val lp = window.attributes
                lp.dimAmount = if (DarkModeUtils.isDarkMode(ActivityHelper.last())) 0.6f else 0.3f
                window.attributes = lp
            }
        }
    }

    /**
     * Skips the base show and commits with commitAllowingStateLoss, so adding after the state has
     * been saved does not throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val trans = manager.beginTransaction()
        trans.add(this, tag)
        trans.commitAllowingStateLoss()
    }

    companion object {
        const val tag = "新版中部通用弹窗"

        fun builder(mActivity: FragmentActivity): Builder {
            return Builder(mActivity)
        }

        class Builder(var mActivity: FragmentActivity) {
            var mTitle: String? = null
            var mContent: CharSequence? = null
            var mImages: List<ImageInfo>? = null
            /**
             * Defaults to false, unlike the bottom dialogs.
             */
            var mIsCancelable: Boolean = false
            /**
             * Scales the content height cap in setupContentView.
             */
            var mDialogRatio: Float = 0.8F

            var mContentSpan: ((dialog: MiddleCommonDialog) -> CharSequence)? = null

            var mContentTVAction: ((contentTV: TextView) -> Unit)? = null

            var mEditInfo: EditInfo? = null

            var mCheckboxBean: CheckboxBean? = null

            var mHasCancelBtn = false

            /**
             * setBtnEnable indexes follow this list order, whatever order the views end up in.
             */
            var mBtns: MutableList<CommonDialogBtnInfo>? = null

            var mOnCancelListener: ((dialog: BaseDialogFragment) -> Unit)? = null

            /**
             * Requests focus and the keyboard for the plain text field only.
             */
            var mRequestForce: Boolean = false

            /**
             * When false, button taps run their action but leave the dialog open.
             */
            var mSupportAutoCancel = true

            fun setTitle(title: String): Builder {
                this.mTitle = title
                return this
            }

            fun setContent(content: CharSequence): Builder {
                this.mContent = content
                return this
            }

            fun setContentSpan(contentSpan: ((dialog: MiddleCommonDialog) -> CharSequence)): Builder {
                this.mContentSpan = contentSpan
                return this
            }
            fun setContentTVAction(contentTVAction: ((contentTV:TextView) -> Unit)): Builder {
                this.mContentTVAction = contentTVAction
                return this
            }

            fun setImages(images: List<ImageInfo>): Builder {
                this.mImages = images
                return this
            }

            fun setEditInfo(editInfo: EditInfo): Builder {
                this.mEditInfo = editInfo
                return this
            }

            fun setCheckboxBean(checkboxBean: CheckboxBean): Builder {
                this.mCheckboxBean = checkboxBean
                return this
            }

            fun setCancelBtn(hasCancelBtn: Boolean): Builder {
                this.mHasCancelBtn = hasCancelBtn
                return this
            }

            fun setBtns(btns: MutableList<CommonDialogBtnInfo>): Builder {
                this.mBtns = btns
                return this
            }

            fun setDialogRatio(dialogRatio: Float): Builder {
                this.mDialogRatio = dialogRatio
                return this
            }

            fun setCancelable(isCancelable: Boolean): Builder {
                this.mIsCancelable = isCancelable
                return this
            }

            fun setOnCancelListener(onCancelListener: ((dialog: BaseDialogFragment) -> Unit)): Builder {
                this.mOnCancelListener = onCancelListener
                return this
            }

            fun setRequestForce(requestForce: Boolean): Builder {
                this.mRequestForce = requestForce
                return this
            }

            /**
             * 设置回调后自动关闭弹窗(默认开启)
             * @param supportAutoCancel Boolean
             * @return Builder
             */
            fun setSupportAutoCancel(supportAutoCancel: Boolean): Builder {
                this.mSupportAutoCancel = supportAutoCancel
                return this
            }

            fun show(): MiddleCommonDialog {
                val dialog = MiddleCommonDialog()
                dialog.builder = this
                // The cancel listener passes this dialog to mOnCancelListener, if one was set.
                dialog.setOnCancelListener {
                    mOnCancelListener?.invoke(dialog)
                }

                val fragmentManager = mActivity.supportFragmentManager
                // Any exception from show is printed, and the dialog is still returned.
                try {
                    dialog.show(fragmentManager, tag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return dialog
            }
        }
    }

    /**
     * Each view fills its button frame with MATCH_PARENT params, and isEnable sets its initial
     * state. A click runs the action and cancels only when mSupportAutoCancel is set.
     */
    fun addHorizontalBtnViews(list: List<CommonDialogBtnInfo>) {
        for (index in list.indices) {
            val textView = TextView(builder.mActivity)
            textView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            val info: CommonDialogBtnInfo = list[index]
            textView.text = info.title
            if (info.textColorRes > 0) {
                textView.setTextColor(textView.resources.getColorStateList(info.textColorRes))
            } else {
                textView.setTextColor(info.textColor)
            }
            textView.textSize = 16f
            textView.typeface = info.typeFace
            textView.gravity = Gravity.CENTER
            textView.setBackgroundResource(info.btnBg)
            textView.isEnabled = info.isEnable
            textView.setOnClickListener {
                if (!this::builder.isInitialized) {
                    return@setOnClickListener
                }
                val action = info.action
                action?.invoke(this)
                if (builder.mSupportAutoCancel) {
                    this.cancel()
                }
            }
            btnViews.add(textView)
        }

    }

    /**
     * Stacked buttons are 45dp high with 5dp side margins and 15dp below all but the last, kept in
     * list order.
     */
    fun addVerticalBtnsWithMargin(list: List<CommonDialogBtnInfo>) {
        for (index in list.indices) {
            val textView = TextView(builder.mActivity)
            val height = UIHelper.dp2px(45F)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height
            )
            if (index == list.size - 1) {
                layoutParams.bottomMargin = 0
            } else {
                layoutParams.bottomMargin = UIHelper.dp2px(15F)
            }
            layoutParams.leftMargin = UIHelper.dp2px(5F)
            layoutParams.rightMargin = UIHelper.dp2px(5F)

            textView.layoutParams = layoutParams
            val info: CommonDialogBtnInfo = list[index]
            textView.text = info.title
            if (info.textColorRes > 0) {
                textView.setTextColor(textView.resources.getColorStateList(info.textColorRes))
            } else {
                textView.setTextColor(info.textColor)
            }
            textView.textSize = 16f
            textView.typeface = info.typeFace
            textView.gravity = Gravity.CENTER
            textView.setBackgroundResource(info.btnBg)
            textView.isEnabled = info.isEnable
            textView.setOnClickListener {
                if (!this::builder.isInitialized) {
                    return@setOnClickListener
                }

                info.action?.invoke(this)
                if (builder.mSupportAutoCancel) {
                    this.cancel()
                }
            }
            btnViews.add(textView)
        }

    }

    /**
     * Walks the list from the end, so for [A, B] the layout shows B above A and btnViews holds [B,
     * A]. The margin is dropped on index 0, which is the last view added.
     */
    fun addReversedBtns(list: List<CommonDialogBtnInfo>) {
        reversedButtons = true
        for (index in list.size - 1 downTo 0) {
            val textView = TextView(builder.mActivity)
            val height = UIHelper.dp2px(45F)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height
            )
            if (index == 0) {
                layoutParams.bottomMargin = 0
            } else {
                layoutParams.bottomMargin = UIHelper.dp2px(15F)
            }
            layoutParams.leftMargin = UIHelper.dp2px(5F)
            layoutParams.rightMargin = UIHelper.dp2px(5F)

            textView.layoutParams = layoutParams
            val info: CommonDialogBtnInfo = list[index]
            textView.text = info.title
            if (info.textColorRes > 0) {
                textView.setTextColor(textView.resources.getColorStateList(info.textColorRes))
            } else {
                textView.setTextColor(info.textColor)
            }
            textView.textSize = 16f
            textView.typeface = info.typeFace
            textView.gravity = Gravity.CENTER
            textView.setBackgroundResource(info.btnBg)
            textView.isEnabled = info.isEnable
            textView.setOnClickListener {
                if (!this::builder.isInitialized) {
                    return@setOnClickListener
                }
                val action = info.action
                action?.invoke(this)
                if (builder.mSupportAutoCancel) {
                    this.cancel()
                }
            }
            btnViews.add(textView)
        }

    }

    /**
     * 设置指定按钮是否可点
     * @param index Int
     * @param isEnable Boolean
     */
    fun setBtnEnable(index: Int, isEnable: Boolean) {
        // index is a position in mBtns, and an out-of-range index does nothing. With reversed
        // views, index 0 of [A, B] maps to btnViews[1], which is A.
        if (index in 0 until btnViews.size) {
            if (reversedButtons) {
                btnViews[btnViews.size - 1 - index].isEnabled = isEnable
            } else {
                btnViews[index].isEnabled = isEnable
            }
        }
    }

}
