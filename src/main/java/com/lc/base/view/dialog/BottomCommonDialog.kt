/*
 * Shows a bottom-anchored dialog built from a Builder. It can hold images or one image by URL, a
 * title, scrolling content, sub content and a checkbox, plus one of three button sets: a vertical
 * pair, a horizontal pair or a custom list. Builder.show() creates the fragment, gives it the
 * builder, registers the cancel listener and adds it under tag. beforeViewBind looks up every
 * view, and afterViewBind then fills each section from the builder. Title gravity, padding and the
 * content height cap are posted, so they run after the first layout pass, when measured sizes
 * exist. onStart dims the window more in dark mode.
 */
package com.lc.base.view.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.lc.base.BaseDialogFragment
import com.lc.base.R
import com.lc.base.helper.ActivityHelper
import com.lc.base.view.dialog.entity.CheckboxBean
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo
import com.lc.btl.image.impl.option.LCImageLoaderOptions
import com.lc.btl.image.impl.util.LcImageConfigDsl
import com.lc.btl.image.impl.util.load
import com.lc.lib.ui.darkmode.DarkModeUtils
import com.lc.lib.ui.helper.UIHelper
import com.lc.stl.util.DisplayUtil

class BottomCommonDialog : BaseDialogFragment() {

    /**
     * Only Builder.show() sets this. Without it, afterViewBind fills nothing and the views stay as
     * the layout defines them.
     */
    private lateinit var builder: Builder

    /**
     * These are filled by beforeViewBind, and each stays null if rootView is null or the id is not
     * found. That is why every access below uses a safe call.
     */
    private var flImages: FrameLayout? = null
    private var title: TextView? = null
    private var contentScroll: ScrollView? = null
    private var contentView: TextView? = null
    private var subContentView: TextView? = null
    private var dialogLayout: ConstraintLayout? = null

    /**
     * The dismiss icon appears only when hasCancelBtn is set. The checkbox views appear only when
     * checkboxBean is set.
     */
    private var dismissIcon: ImageView? = null
    private var checkboxLayout: LinearLayout? = null
    private var checkboxIcon: ImageView? = null
    private var checkContentView: TextView? = null

    private var btnLayout: LinearLayout? = null
    private var horizontalBtnLayout: LinearLayout? = null
    private var customBtnLayout: LinearLayout? = null
    private var verticalPosBtn: TextView? = null
    private var verticalNegaBtn: TextView? = null
    private var horizontalNegaBtn: TextView? = null
    private var horizontalPosBtn: TextView? = null

    companion object {
        const val tag = "通用底部弹窗"

        fun builder(mActivity: FragmentActivity): Builder {
            return Builder(mActivity)
        }

        class Builder {
            var mActivity: FragmentActivity
            var title: String? = null
            /**
             * -1 is the sentinel for no choice, and applyTitleGravity then aligns the title to
             * START. Any other value is used as a Gravity constant.
             */
            var titleGravity: Int? = -1
            var content: CharSequence? = null  // 支持 CharSequence
            var contentTVAction: ((TextView) -> Unit)? = null
            /**
             * contentSpan is used only when content is null or empty. It is called with the dialog
             * instance at bind time.
             */
            var contentSpan: ((BottomCommonDialog) -> CharSequence)? = null // 支持 CharSequence 类型
            /**
             * This is the fraction of screen height the dialog may use. For example, 0.8 on a
             * 2000px screen caps it at 1600px, and a URL image at 1600 × 0.575 = 920px.
             */
            var dialogRatio: Float = 0.8f
            var subContent: CharSequence? = null  // 支持 CharSequence
            var subContentTVAction: ((TextView) -> Unit)? = null
            var subContentSpan: ((BottomCommonDialog) -> CharSequence)? = null
            var imgUrl: String? = null
            var imgConfig: LcImageConfigDsl? = null
            /**
             * This is computed at construction while imgConfig is still null, so it starts null.
             * updateImage later keeps the caller's own success callback here and the wrapper it
             * installed in imgWrappedSuccess. A second show with the same builder can then find
             * the caller's callback again instead of wrapping the wrapper.
             */
            internal var imgBaseSuccess = imgConfig?.options?.listener?.success
            internal var imgWrappedSuccess = imgBaseSuccess
            /**
             * images are used only when imgUrl is null or empty, and each entry can carry its own
             * loadConfig.
             */
            var images: MutableList<ImageInfo>? = null
            var checkboxBean: CheckboxBean? = null
            var isCancelable: Boolean = true
            var isVerticalBtn: Boolean = true
            var btns: List<CommonDialogBtnInfo>? = null
            /**
             * hasCancelBtn shows the dismiss icon and raises the top padding in
             * applyLayoutPadding.
             */
            var hasCancelBtn: Boolean = false
            var positiveBtnContent: String? = null
            var positiveBtnAction: ((BottomCommonDialog) -> Unit)? = null
            var negativeBtnContent: String? = null
            var negativeBtnAction: ((BottomCommonDialog) -> Unit)? = null
            /**
             * show() registers this through setOnCancelListener and passes the dialog to it.
             */
            var onCancelListener: ((BottomCommonDialog) -> Unit)? = null
            /**
             * isImgFullWidth applies only when imageSize is null. The image then spans the width,
             * keeps its aspect ratio and is capped at the maxHeight computed in updateImage.
             */
            var isImgFullWidth: Boolean = false
            /**
             * A fixed size for the URL image. adjustImageSize replaces it with a fitted size, and
             * it is passed to imgConfig.override.
             */
            var imageSize: LCImageLoaderOptions.Override? = null
            /**
             * Custom buttons take precedence over isVerticalBtn in updateButtons.
             */
            var isCustomBtn = false

            /**
             * This secondary constructor is the only constructor, so every Builder needs an
             * activity.
             */
            constructor(mActivity: FragmentActivity) {
                this.mActivity = mActivity
            }

            fun dialogRatio(dialogRatio: Float): Builder {
                this.dialogRatio = dialogRatio
                return this
            }

            fun title(title: String): Builder {
                this.title = title
                return this
            }

            fun subContent(subContent: CharSequence): Builder {
                this.subContent = subContent
                return this
            }

            fun subContentTVAction(subContentTVAction: (TextView) -> Unit): Builder {
                this.subContentTVAction = subContentTVAction
                return this
            }

            fun subContentSpan(subContentSpan: (BottomCommonDialog) -> CharSequence): Builder {
                this.subContentSpan = subContentSpan
                return this
            }

            fun imgUrl(imgUrl: String): Builder {
                this.imgUrl = imgUrl
                return this
            }

            fun imgConfig(imgConfig: LcImageConfigDsl): Builder {
                this.imgConfig = imgConfig
                return this
            }

            fun images(images: MutableList<ImageInfo>): Builder {
                this.images = images
                return this
            }

            fun checkboxBean(checkboxBean: CheckboxBean): Builder {
                this.checkboxBean = checkboxBean
                return this
            }

            fun content(content: CharSequence): Builder {
                this.content = content
                return this
            }

            fun contentTVAction(contentTVAction: (TextView) -> Unit): Builder {
                this.contentTVAction = contentTVAction
                return this
            }

            fun contentSpan(contentSpan: (BottomCommonDialog) -> CharSequence): Builder {
                this.contentSpan = contentSpan
                return this
            }

            fun customBtn(customBtn: Boolean): Builder {
                this.isCustomBtn = customBtn
                return this
            }

            fun cancelable(cancelable: Boolean): Builder {
                this.isCancelable = cancelable
                return this
            }

            fun imgFullWidth(imgFullWidth: Boolean): Builder {
                this.isImgFullWidth = imgFullWidth
                return this
            }

            fun imageSize(imageSize: LCImageLoaderOptions.Override?): Builder {
                this.imageSize = imageSize
                return this
            }

            fun verticalBtn(verticalBtn: Boolean): Builder {
                this.isVerticalBtn = verticalBtn
                return this
            }

            fun btns(btns: List<CommonDialogBtnInfo>): Builder {
                this.btns = btns
                return this
            }

            fun setCancelBtn(hasCancelBtn: Boolean): Builder {
                this.hasCancelBtn = hasCancelBtn
                return this
            }

            /**
             * The content is non-null, so calling this always shows the positive button in the
             * fixed layouts. A null action makes a tap only cancel the dialog.
             */
            fun setPositiveBtn(
                btnContent: String,
                action: ((BottomCommonDialog) -> Unit)? = null
            ): Builder {
                this.positiveBtnContent = btnContent
                this.positiveBtnAction = action
                return this
            }

            fun setNegativeBtn(
                btnContent: String,
                action: ((BottomCommonDialog) -> Unit)? = null
            ): Builder {
                this.negativeBtnContent = btnContent
                this.negativeBtnAction = action
                return this
            }

            fun setTitleGravity(gravity: Int): Builder {
                this.titleGravity = gravity
                return this
            }

            /**
             * 设置弹窗取消时的回调
             * 当弹窗被取消时，会触发该回调
             * @param listener 回调函数，传递当前弹窗实例BottomCommonDialog
             * @return Builder实例，支持链式调用
             */
            fun onCancelListener(listener: (BottomCommonDialog) -> Unit): Builder {
                this.onCancelListener = listener
                return this
            }

            fun show(): BottomCommonDialog {
                val dialog = BottomCommonDialog()
                // The builder is assigned before show, so afterViewBind can read it when the view
                // is created.
                dialog.builder = this

                // 设置 DialogFragment 的 cancelListener，当 Dialog 被取消时触发
                dialog.setOnCancelListener { dialogInterface ->
                    onDialogCancel(this, dialog, dialogInterface)
                }

                val supportFragmentManager = mActivity.supportFragmentManager
                // Any exception from show is printed, and the dialog is still returned even if it
                // never appears.
                try {
                    dialog.show(supportFragmentManager, tag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return dialog
            }

            /**
             * 处理弹窗取消事件
             * @param builder Builder实例，用于获取onCancelListener
             * @param dialog BottomCommonDialog实例，作为参数传递给回调
             * @param dialogInterface DialogInterface实例
             */
            private fun onDialogCancel(
                builder: Builder,
                dialog: BottomCommonDialog,
                dialogInterface: DialogInterface
            ) {
                // 触发外部设置的取消监听回调
                builder.onCancelListener?.invoke(dialog)
            }
        }
    }

    /**
     * Runs before afterViewBind. With a null rootView, every reference stays null.
     */
    override fun beforeViewBind(rootView: View?) {
        super.beforeViewBind(rootView)
        flImages = rootView?.findViewById(R.id.fl_images)
        title = rootView?.findViewById(R.id.title)
        contentScroll = rootView?.findViewById(R.id.content)
        contentView = rootView?.findViewById(R.id.tv_content)
        dialogLayout = rootView?.findViewById(R.id.cl_dialog)
        subContentView = rootView?.findViewById(R.id.sub_content)
        dismissIcon = rootView?.findViewById(R.id.iv_dismiss)
        checkboxLayout = rootView?.findViewById(R.id.checkbox_layout)
        checkboxIcon = rootView?.findViewById(R.id.iv_checkbox)
        checkContentView = rootView?.findViewById(R.id.tv_check_content)
        btnLayout = rootView?.findViewById(R.id.btn_layout)
        horizontalBtnLayout = rootView?.findViewById(R.id.horizontal_btn_layout)
        customBtnLayout = rootView?.findViewById(R.id.custom_btn_layout)
        verticalPosBtn = rootView?.findViewById(R.id.tv_pos_btn)
        verticalNegaBtn = rootView?.findViewById(R.id.tv_nega_btn)
        horizontalNegaBtn = rootView?.findViewById(R.id.horizontal_tv_nega_btn)
        horizontalPosBtn = rootView?.findViewById(R.id.horizontal_tv_pos_btn)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.bottom_common_dialog_layout
    }

    override fun afterViewBind(rootView: View?, savedInstanceState: Bundle?) {
        super.afterViewBind(rootView, savedInstanceState)
        // Without a builder, as in a fragment recreated by the system, nothing is filled.
        if (::builder.isInitialized) {
            rootView?.let {
                this.isCancelable = builder.isCancelable

                // Each step reads builder directly. The image, content and padding steps post part
                // of their work until after layout.
                updateImage(it)
                updateTitle(it)
                updateContent(it)
                updateSubContent(it)
                applyLayoutPadding(it)
                updateCheckbox(it)
                updateButtons(it)
            }
        }
    }

    private fun updateImage(rootView: View) {
        // A non-empty imgUrl takes precedence: it shows a single image, and images is ignored.
        if (builder.imgUrl.isNullOrEmpty()) {
            // Each entry becomes a wrap-content ImageView, and all of them are added to the same
            // flImages container.
            if (builder.images != null) {
                flImages?.visibility = View.VISIBLE
                builder.images?.forEach { info ->
                    val imageView = ImageView(builder.mActivity)
                    val params =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    imageView.layoutParams = params
                    if (info.loadConfig != null) {
                        imageView.load(info.url, info.loadConfig)
                    } else {
                        imageView.load(info.url)
                    }
                    flImages?.addView(imageView)
                }
            } else {
                flImages?.visibility = View.GONE
            }
        } else {
            flImages?.visibility = View.VISIBLE
            val imageView = ImageView(builder.mActivity)
            // 图片最大高度为弹窗最大高度的 57.5%
            val maxHeight =
                (Resources.getSystem().displayMetrics.heightPixels.toDouble() * builder.dialogRatio * 0.575).toInt()

            // With a fixed size, the view takes the fitted size and a c54 background while
            // loading. The success wrapper below sets it to transparent once the image arrives.
            if (builder.imageSize != null) {
                // adjustImageSize replaces builder.imageSize, so it must run before the layout
                // params read its width and height.
                adjustImageSize(maxHeight)
                imageView.layoutParams = LinearLayout.LayoutParams(
                    builder.imageSize!!.width, builder.imageSize!!.height
                )
                imageView.setBackgroundColor(
                    ContextCompat.getColor(
                        rootView.context,
                        R.color.c54
                    )
                )
            } else {
                // In full-width mode, both the frame and the image match the parent width.
                // adjustViewBounds with maxHeight keeps the aspect ratio while capping the height.
                if (builder.isImgFullWidth) {
                    flImages?.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    imageView.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    imageView.adjustViewBounds = true
                    imageView.maxHeight = maxHeight
                } else {
                    imageView.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            val imgConfig = builder.imgConfig
            if (imgConfig != null) {
                val current = imgConfig.options.listener.success
                // If imgConfig's success is still the wrapper installed by an earlier show of this
                // builder, it is unwrapped back to the caller's saved callback. Otherwise the
                // current value is taken as the caller's. This way, repeated shows never nest
                // wrappers.
                val success = if (current != null && current === builder.imgWrappedSuccess) builder.imgBaseSuccess else current
                builder.imgBaseSuccess = success
                // This wraps the success callback already on imgConfig, or the one that an earlier
                // show's wrapper held. The sizing work runs first, then that callback is invoked
                // with the same arguments, so caller logic still runs after the view is resized.
                imgConfig.options.listener.success = { drawable, any ->
                    if (builder.imageSize != null) {
                        imageView.setBackgroundColor(
                            ContextCompat.getColor(
                                rootView.context, R.color.transparent
                            )
                        )
                    } else {
                        // A full-width bitmap gets its intrinsic height, capped at maxHeight. For
                        // example, with a cap of 920, a 1200px-high bitmap gets 920 and a 600px
                        // one gets 600.
                        if (builder.isImgFullWidth && drawable is BitmapDrawable) {
                            val layoutParams = imageView.layoutParams
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            if (drawable.intrinsicHeight >= imageView.maxHeight) {
                                layoutParams.height = imageView.maxHeight
                            } else {
                                layoutParams.height = drawable.intrinsicHeight
                            }
                            imageView.layoutParams = layoutParams
                            // isAdded skips the height adjustment when the load finishes after the
                            // fragment has left its activity.
                            if (this.isAdded) {
                                adjustDialogHeight(rootView)
                            }
                        } else {
                            if (this.isAdded) {
                                adjustDialogHeight(rootView)
                            }
                        }
                    }
                    success?.invoke(drawable, any)
                }
                // The wrapper is saved so the next show can recognise and unwrap it.
                builder.imgWrappedSuccess = imgConfig.options.listener.success
                imageView.load(builder.imgUrl, imgConfig)
            } else {
                imageView.load(builder.imgUrl)
            }
            // The view is added in every URL case, after loading has started.
            flImages?.addView(imageView)
        }
    }

    private fun updateTitle(rootView: View) {
        if (builder.title.isNullOrEmpty()) {
            title?.visibility = View.GONE
        } else {
            title?.visibility = View.VISIBLE
            title?.text = builder.title
            // applyTitleGravity runs posted, after the text has been set.
            title?.post {
                applyTitleGravity()
            }
        }
    }

    private fun applyTitleGravity() {
        if (builder.titleGravity == -1) {
            // 使用默认值左对齐
            title?.gravity = Gravity.START
        } else {
            // 使用传入的数值
            title?.gravity = builder.titleGravity!!
        }
    }

    private fun updateContent(rootView: View) {
        // 先处理字符串内容
        if (builder.content.isNullOrEmpty()) {
            // 如果字符串为空，尝试加载spanned内容
            if (builder.contentSpan != null) {
                contentView?.text = builder.contentSpan!!.invoke(this)
                // adjustDialogHeight also makes links in contentView clickable and posts the
                // height cap.
                adjustDialogHeight(rootView)
                // contentTVAction runs after the text is set, so it can still change the content
                // view's text or appearance.
                contentView?.let { tv ->
                    builder.contentTVAction?.invoke(tv)
                }
                contentScroll?.visibility = View.VISIBLE
            } else {
                contentScroll?.visibility = View.GONE
            }
        } else {
            // 如果字符串有内容，使用字符串
            contentScroll?.visibility = View.VISIBLE
            contentView?.text = builder.content
            adjustDialogHeight(rootView)
            contentView?.let { tv ->
                builder.contentTVAction?.invoke(tv)
            }
        }
    }

    private fun updateSubContent(rootView: View) {
        // 先处理字符串内容
        if (builder.subContent.isNullOrEmpty()) {
            // 如果字符串为空，尝试加载spanned内容
            if (builder.subContentSpan != null) {
                subContentView?.text = builder.subContentSpan!!.invoke(this)
                // LinkMovementMethod makes any ClickableSpan in the sub content respond to taps.
                // The transparent highlight removes the tint on press.
                subContentView?.movementMethod = LinkMovementMethod.getInstance()
                subContentView?.highlightColor = Color.TRANSPARENT
                subContentView?.let { tv ->
                    builder.subContentTVAction?.invoke(tv)
                }
                subContentView?.visibility = View.VISIBLE
            } else {
                subContentView?.visibility = View.GONE
            }
        } else {
            // 如果字符串有内容，使用字符串
            subContentView?.visibility = View.VISIBLE
            subContentView?.text = builder.subContent
            subContentView?.movementMethod = LinkMovementMethod.getInstance()
            subContentView?.highlightColor = Color.TRANSPARENT
            subContentView?.let { tv ->
                builder.subContentTVAction?.invoke(tv)
            }
        }
    }

    /**
     * 将 dp 转换为 px
     * @param dp 密度独立像素值
     * @return 对应的像素值
     */
    private fun dpToPx(dp: Int): Int {
        // Uses the system display metrics and truncates the result. For example, 20dp at density
        // 3.0 gives 60px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
    }

    private fun applyLayoutPadding(rootView: View) {
        // Posted, so it runs after dialogLayout has been through layout. Only the hasCancelBtn
        // case shows the dismiss icon and gives it a click listener.
        dialogLayout?.post {
            if (builder.hasCancelBtn) {
                // 有取消按钮时的 padding 设置
                dialogLayout?.setPadding(
                    dpToPx(20),  // 左边20dp
                    dpToPx(45),  // 上边45dp
                    dpToPx(20),  // 右边20dp
                    dpToPx(35)   // 下边35dp
                )
                dismissIcon?.visibility = View.VISIBLE
                dismissIcon?.setOnClickListener {
                    onCloseClick()
                }
            } else {
                // 无取消按钮时的 padding 设置
                dialogLayout?.setPadding(
                    dpToPx(20),  // 左边20dp
                    dpToPx(25),  // 上边25dp
                    dpToPx(20),  // 右边20dp
                    dpToPx(35)   // 下边35dp
                )
                dismissIcon?.visibility = View.GONE
            }
        }
    }

    /**
     * Adds parent's top and bottom padding to the current heights of dialogLayout's children,
     * counted by parent's child count. The only caller passes dialogLayout, so both refer to the
     * same view. A child not yet measured counts as 0.
     */
    private fun calculateChildrenHeight(parent: ViewGroup): Int {
        var totalHeight = parent.paddingTop + parent.paddingBottom

        for (i in 0 until parent.childCount) {
            val child = dialogLayout?.getChildAt(i)
            val childHeight = child?.height ?: 0
            totalHeight += childHeight
        }

        return totalHeight
    }

    private fun adjustContentHeight(rootView: View, dialogMaxHeight: Int) {
        if (builder.title.isNullOrEmpty()) {
            // 如果标题为空，去掉间距为 20dp 
            contentScroll?.setPadding(0, 0, 0, 0)
        } else {
            // 恢复间距为 20dp 
            contentScroll?.setPadding(0, dpToPx(20), 0, 0)
        }

        // Acts only when the laid-out root is taller than the cap, and the scroll view then
        // shrinks by the overflow. For example, a scroll of 1200px, children plus padding of
        // 1900px and a cap of 1600px give 1200 − 300 = 900px.
        if (rootView.height > dialogMaxHeight) {
            contentScroll?.let { scroll ->
                val layoutParams = scroll.layoutParams
                // contentScroll 必须设置固定高度，这样高度超出屏幕就没法再包裹到内容，所以需要自己动态去计算高度
                // 计算高度公式公式 ：dialogMaxHeight - (非 ScrollView 的其他子 View 高度)
                if (dialogLayout != null && layoutParams != null) {
                    layoutParams.height =
                        scroll.height - (calculateChildrenHeight(dialogLayout!!) - dialogMaxHeight)
                }
                contentScroll?.layoutParams = layoutParams
            }
        }
    }

    /**
     * The cap comes from screen height × dialogRatio and is computed now. The measuring step is
     * posted until contentView has been laid out. The image success wrapper calls this again after
     * resizing the image.
     */
    private fun adjustDialogHeight(rootView: View) {
        val dialogMaxHeight =
            (Resources.getSystem().displayMetrics.heightPixels.toDouble() * builder.dialogRatio).toInt()
        contentView?.movementMethod = LinkMovementMethod.getInstance()
        contentView?.highlightColor = Color.TRANSPARENT
        contentView?.post {
            adjustContentHeight(rootView, dialogMaxHeight)
        }
    }

    private fun onCloseClick() {
        cancel()
    }

    /**
     * The icon starts from CheckboxBean.isChecked, and taps only flip the icon's selected flag,
     * which isCheckboxSelected reads back. The bean itself is never updated.
     */
    private fun updateCheckbox(rootView: View) {
        builder.checkboxBean?.let { checkboxBean ->
            checkboxLayout?.visibility = View.VISIBLE
            checkboxIcon?.isSelected = checkboxBean.isChecked
            checkContentView?.text = checkboxBean.checkContent
            checkboxIcon?.setOnClickListener {
                onCheckboxClick()
            }
        } ?: run {
            checkboxLayout?.visibility = View.GONE
        }
    }

    private fun onCheckboxClick() {
        checkboxIcon?.let {
            it.isSelected = !it.isSelected
        }
    }

    /**
     * isCustomBtn takes precedence. Otherwise isVerticalBtn chooses between the two fixed pairs.
     */
    private fun updateButtons(rootView: View) {
        if (builder.isCustomBtn) {
            updateCustomButtons(rootView)
        } else {
            if (builder.isVerticalBtn) {
                updateVerticalButtons(rootView)
            } else {
                updateHorizontalButtons()
            }
        }
    }

    /**
     * The vertical pair is shown and the horizontal one hidden. Each button's click runs its
     * action, which may be null, and then cancel().
     */
    private fun updateVerticalButtons(rootView: View) {
        btnLayout?.visibility = View.VISIBLE
        horizontalBtnLayout?.visibility = View.GONE

        // A button shows when its content is non-null, even if empty, and its view exists. The
        // Used flag records this, so the other path hides it.
        var posBtnUsed = false
        builder.positiveBtnContent?.let { posBtn ->
            verticalPosBtn?.visibility = View.VISIBLE
            verticalPosBtn?.text = posBtn
            verticalPosBtn?.let {
                posBtnUsed = true
                it.setOnClickListener {
                    builder.positiveBtnAction?.invoke(this)
                    cancel()
                }
            }
        }
        if (!posBtnUsed) {
            verticalPosBtn?.visibility = View.GONE
        }

        var negaBtnUsed = false
        builder.negativeBtnContent?.let { negaBtn ->
            verticalNegaBtn?.visibility = View.VISIBLE
            verticalNegaBtn?.text = negaBtn
            verticalNegaBtn?.let {
                negaBtnUsed = true
                it.setOnClickListener {
                    builder.negativeBtnAction?.invoke(this)
                    cancel()
                }
            }
        }
        if (!negaBtnUsed) {
            verticalNegaBtn?.visibility = View.GONE
        }

        // If both buttons end up hidden, the whole vertical layout is hidden as well.
        if (verticalPosBtn?.visibility == View.GONE && verticalNegaBtn?.visibility == View.GONE) {
            btnLayout?.visibility = View.GONE
        } else {
            btnLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors updateVerticalButtons on the horizontal pair, and btnLayout is always hidden here.
     */
    private fun updateHorizontalButtons() {
        btnLayout?.visibility = View.GONE
        horizontalBtnLayout?.visibility = View.VISIBLE

        var posBtnUsed = false
        builder.positiveBtnContent?.let { posBtn ->
            horizontalPosBtn?.visibility = View.VISIBLE
            horizontalPosBtn?.text = posBtn
            horizontalPosBtn?.let {
                posBtnUsed = true
                it.setOnClickListener {
                    builder.positiveBtnAction?.invoke(this)
                    cancel()
                }
            }
        }
        if (!posBtnUsed) {
            horizontalPosBtn?.visibility = View.GONE
        }

        var negaBtnUsed = false
        builder.negativeBtnContent?.let { negaBtn ->
            horizontalNegaBtn?.visibility = View.VISIBLE
            horizontalNegaBtn?.text = negaBtn
            horizontalNegaBtn?.let {
                negaBtnUsed = true
                it.setOnClickListener {
                    builder.negativeBtnAction?.invoke(this)
                    cancel()
                }
            }
        }
        if (!negaBtnUsed) {
            horizontalNegaBtn?.visibility = View.GONE
        }

        if (horizontalPosBtn?.visibility == View.GONE && horizontalNegaBtn?.visibility == View.GONE) {
            horizontalBtnLayout?.visibility = View.GONE
        } else {
            horizontalBtnLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Both fixed layouts are hidden. A null or empty btns list hides the custom layout too,
     * leaving no buttons.
     */
    private fun updateCustomButtons(rootView: View) {
        btnLayout?.visibility = View.GONE
        horizontalBtnLayout?.visibility = View.GONE
        if (builder.btns.isNullOrEmpty()) {
            customBtnLayout?.visibility = View.GONE
        } else {
            customBtnLayout?.visibility = View.VISIBLE
            val textViews = createButtons(builder.btns!!)
            textViews.forEach {
                customBtnLayout?.addView(it)
            }
        }
    }

    /**
     * Builds one full-width, 45dp-high, single-line TextView per entry, in list order. Each click
     * runs info.action with this dialog and then cancel().
     */
    private fun createButtons(buttons: List<CommonDialogBtnInfo>): List<TextView> {
        val textViews = mutableListOf<TextView>()

        for (i in buttons.indices) {
            val textView = TextView(builder.mActivity)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UIHelper.dp2px(45f)
            )  // 设置高度为45dp
            // 设置底间距：最后一个按钮不设置，其他按钮设置 15dp
            params.bottomMargin = if (i == buttons.size - 1) 0 else UIHelper.dp2px(15f)
            textView.layoutParams = params

            val info = buttons[i]
            textView.text = info.title
            // 有颜色资源时优先使用颜色资源设置文字颜色
            info.textColorRes.takeIf { it > 0 }?.let {
                val colorStateList = textView.resources.getColorStateList(it)
                textView.setTextColor(colorStateList)
            } ?: run {
                textView.setTextColor(info.textColor)
            }
            textView.textSize = 16f
            textView.setTypeface(info.typeFace)
            textView.gravity = Gravity.CENTER
            textView.setBackgroundResource(info.btnBg)
            textView.setPadding(
                UIHelper.dp2px(15f),
                0,
                UIHelper.dp2px(15f),
                0
            )  // 设置水平内边距
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END  // 文字超出显示为省略号...

            // 设置点击事件
            textView.setOnClickListener {
                info.action?.invoke(this)
                cancel()
            }

            textViews.add(textView)
        }

        return textViews
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 如果是横屏，则关闭弹窗
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // dismissAllowingStateLoss also works after the state has been saved, where a plain
            // dismiss would throw.
            dismissAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        if (window != null) {
            // The attributes object is changed in place here. The assignment in onStart then hands
            // it back to the window together with dimAmount.
            val params = window.attributes
            params.windowAnimations = R.style.PopupBottomDialogAnim
            params.gravity = Gravity.BOTTOM
            params.width = DisplayUtil.getWidth(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, R.style.lf_dialog_theme)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            if (window != null) {
                val params = window.attributes
                // 根据适配模式来，夜间模式需要更厚重的颜色
                params.dimAmount = if (DarkModeUtils.isDarkMode(ActivityHelper.last())) {
                    0.6f
                } else {
                    0.3f
                }
                window.attributes = params
            }
        }
    }

    /**
     * Returns false until the checkbox icon has been found.
     */
    fun isCheckboxSelected(): Boolean {
        return checkboxIcon?.isSelected ?: false
    }

    /**
     * Fits builder.imageSize to a target width of screen width − 65dp and to imgMaxHeight, stores
     * the result and passes it to imgConfig.override. Too tall: the height becomes the cap and the
     * width the target width, without keeping the ratio. Otherwise the height scales with the
     * target width, and if that exceeds the cap the width is scaled to the cap instead. Example
     * with a target of 1000 and a cap of 920: 500×400 becomes 1000×800, and 400×600 becomes about
     * 613×920.
     */
    private fun adjustImageSize(imgMaxHeight: Int) {
        if (builder.imageSize != null && builder.imageSize!!.height > imgMaxHeight) {
            // 图片过高，宽度铺满、高度取上限
            val targetHeight = imgMaxHeight
            val targetWidth =
                UIHelper.getScreenWidth() - UIHelper.dip2px(65f)
            builder.imageSize = LCImageLoaderOptions.Override(targetWidth, targetHeight)
            builder.imgConfig?.override(builder.imageSize)
        } else {
            val targetWidth = UIHelper.getScreenWidth() - UIHelper.dip2px(65f)
            // A zero width is treated as 1, so the division never fails. For example, 0×300 gives
            // a target height of 1000 × 300 = 300000, which then takes the cap path.
            val targetHeight = (targetWidth * (builder.imageSize!!.height / if (builder.imageSize!!.width == 0) 1.0 else builder.imageSize!!.width.toDouble())).toInt()
            if (targetHeight <= imgMaxHeight) {
                // 直接使用尺寸适配
                builder.imageSize = LCImageLoaderOptions.Override(targetWidth, targetHeight)
                builder.imgConfig?.override(builder.imageSize)
            } else {
                // 需要按最上限的高度进行适配
                val width = (imgMaxHeight * (builder.imageSize!!.width / if (builder.imageSize!!.height == 0) 1.0 else builder.imageSize!!.height.toDouble())).toInt()
                builder.imageSize = LCImageLoaderOptions.Override(width, imgMaxHeight)
                builder.imgConfig?.override(builder.imageSize)
            }
        }
    }
}
