/*
 * Draws the pull-down refresh header: an image container with progress and arrow images beside a
 * title text, inflated from one layout. The init block binds these views to the base class fields
 * mProgressView, mArrowView and mTitleText, then applies the styled attributes for texts, colour,
 * size, icons and visibility. onStateChanged follows the pull gesture, swapping the title text and
 * turning the arrow, and onFinish shows the success or failure text before delegating. The public
 * setters either store a text for later states or change a view at once.
 */
package com.lc.lib.ui.smartrefresh.header

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.lc.lib.ui.pullrefresh.R
import com.lc.lib.ui.smartrefresh.util.UIUtil
import com.scwang.smart.refresh.classics.ClassicsAbstract
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class LCClassicHeader(context: Context, attrs: AttributeSet?) :
    ClassicsAbstract<LCClassicHeader>(context, attrs, 0),
    RefreshHeader {

    constructor(context: Context) : this(context, null)

    /**
     * Defaults, each overwritten in init only when its styled attribute is present. Later setter
     * calls take effect at the next matching state or finish.
     */
    private var pullRefreshText = "下拉可以刷新"
    private var releaseRefreshText = "松开立即刷新"
    private var refreshingText = "正在刷新数据中..."
    private var refreshSuccessText = "刷新成功"
    private var refreshFailText = "刷新失败"

    @DrawableRes
    private var refreshIcon: Int = R.drawable.loading_gray_icon

    @DrawableRes
    private var arrowIcon: Int = R.drawable.loading_gray_icon

    /**
     * Read from attributes at construction. The later setters change view visibility without
     * updating these fields.
     */
    private var enableProgress: Boolean = true
    private var enableTips: Boolean = true

    private lateinit var progressImage: ImageView
    private lateinit var arrowImage: ImageView
    private lateinit var textLayout: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var imageContainer: FrameLayout

    init {
        // Inflating with this view as the parent places the layout's children inside the header,
        // so the lookups below find them.
        val root = View.inflate(context, R.layout.lc_classic_header_layout, this)
        progressImage = root.findViewById(R.id.iv_progress)
        // The base class works on mProgressView, mArrowView and mTitleText, so these must be
        // assigned before it touches them.
        mProgressView = progressImage

        arrowImage = root.findViewById(R.id.iv_arrow)
        mArrowView = arrowImage

        textLayout = root.findViewById(R.id.ll_text)

        titleView = root.findViewById(R.id.tv_title)
        mTitleText = titleView

        imageContainer = root.findViewById(R.id.fl_image_container)

        // The views must be bound first, because colour and text size go straight onto mTitleText
        // here. An unset string attribute yields null and keeps the default.
        context.obtainStyledAttributes(attrs, R.styleable.LCClassicHeader).apply {
            getString(R.styleable.LCClassicHeader_lc_pull_refresh_text)?.let { pullRefreshText = it }
            getString(R.styleable.LCClassicHeader_lc_release_refresh_text)?.let { releaseRefreshText = it }
            getString(R.styleable.LCClassicHeader_lc_refreshing_text)?.let { refreshingText = it }
            getString(R.styleable.LCClassicHeader_lc_refresh_success_text)?.let { refreshSuccessText = it }
            getString(R.styleable.LCClassicHeader_lc_refresh_fail_text)?.let { refreshFailText = it }
            mTitleText.setTextColor(
                getColor(
                    R.styleable.LCClassicHeader_lc_tips_text_color,
                    0xFF8F8F8F.toInt(),
                )
            )
            // getDimension already gives pixels, so the unit is COMPLEX_UNIT_PX. The fallback is
            // 11 dp converted with UIUtil.dp2px.
            mTitleText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimension(
                    R.styleable.LCClassicHeader_lc_tips_text_size,
                    UIUtil.dp2px(11F).toFloat(),
                )
            )

            refreshIcon =
                getResourceId(R.styleable.LCClassicHeader_lc_refresh_icon, R.drawable.loading_gray_icon)

            arrowIcon =
                getResourceId(R.styleable.LCClassicHeader_lc_arrow_icon, R.drawable.loading_gray_icon)

            enableProgress = getBoolean(R.styleable.LCClassicHeader_lc_enable_progress, true)

            enableTips = getBoolean(R.styleable.LCClassicHeader_lc_enable_tips, true)

            // Returns the typed array for reuse; it must not be read after this.
            recycle()
        }
        progressImage.setImageResource(refreshIcon)
        arrowImage.setImageResource(arrowIcon)
        imageContainer.visibility = if (enableProgress) View.VISIBLE else View.GONE
        textLayout.visibility = if (enableTips) View.VISIBLE else View.GONE

        // With a null interpolator, the progress image's animator moves linearly.
        progressImage.animate().setInterpolator(null)
        // Both images start hidden; the arrow is shown when PullDownToRefresh arrives.
        progressImage.visibility = View.GONE
        arrowImage.visibility = View.GONE
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Chooses the text from success, then returns the base result as is.
        mTitleText.text = if (success) refreshSuccessText else refreshFailText
        return super.onFinish(refreshLayout, success)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // A downward pull runs PullDownToRefresh, then ReleaseToRefresh, then RefreshReleased and
        // Refreshing. PullDownToRefresh shows pullRefreshText and sets the arrow to 0 degrees.
        // ReleaseToRefresh shows releaseRefreshText and turns it to 180. The last two show
        // refreshingText and hide the arrow. This is the reverse rotation of the footer. Other
        // states leave the views untouched.
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                titleView.text = pullRefreshText
                arrowImage.visibility = View.VISIBLE
                arrowImage.animate().rotation(0F)
            }

            RefreshState.RefreshReleased,
            RefreshState.Refreshing -> {
                titleView.text = refreshingText
                arrowImage.visibility = View.GONE
            }

            RefreshState.ReleaseToRefresh -> {
                titleView.text = releaseRefreshText
                arrowImage.animate().rotation(180F)
            }

            else -> {
            }
        }
    }

    /**
     * Changes the arrow image at once without updating arrowIcon.
     */
    fun setArrowIcon(@DrawableRes resId: Int) {
        mArrowView.setImageResource(resId)
    }

    /**
     * Toggles the container holding both images, not the progress image alone.
     */
    fun setEnableProgress(enable: Boolean) {
        imageContainer.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setEnableTips(enable: Boolean) {
        textLayout.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the progress image at once; refreshIcon keeps its old value.
     */
    fun setProgressIcon(@DrawableRes resId: Int) {
        mProgressView.setImageResource(resId)
    }

    fun setPullRefreshText(text: String) {
        pullRefreshText = text
    }

    fun setRefreshFailText(text: String) {
        refreshFailText = text
    }

    fun setRefreshSuccessText(text: String) {
        refreshSuccessText = text
    }

    fun setRefreshingText(text: String) {
        refreshingText = text
    }

    fun setReleaseRefreshText(text: String) {
        releaseRefreshText = text
    }

    fun setTipsTextColor(@ColorInt color: Int) {
        mTitleText.setTextColor(color)
    }

    fun setTipsTextSize(size: Float) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

}
