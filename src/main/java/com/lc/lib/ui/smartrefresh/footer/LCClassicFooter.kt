/*
 * Draws the load-more footer of a pull-to-refresh list: an image container with a progress image
 * and an arrow image, next to a title text, all inflated from one layout. The init block finds
 * these views and hands them to the base class fields mProgressView, mArrowView and mTitleText,
 * then applies the styled attributes. As the refresh layout moves through its states,
 * onStateChanged swaps the title text and turns the arrow, and onFinish shows the success or
 * failure text. setNoMoreData pins a no-more-data text that blocks later state-driven text until
 * the flag is cleared.
 */
package com.lc.lib.ui.smartrefresh.footer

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
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class LCClassicFooter(context: Context, attrs: AttributeSet?) :
    ClassicsAbstract<LCClassicFooter>(context, attrs, 0),
    RefreshFooter {

    constructor(context: Context) : this(context, null)

    /**
     * Default prompts, each replaced in init when its styled attribute is set. The text setters
     * below change them later, but new text only shows at the next state change, finish or
     * no-more-data toggle.
     */
    private var pullLoadText = "下拉加载更多"
    private var releaseLoadText = "松开立即加载"
    private var loadingText = "正在加载数据中..."
    private var loadSuccessText = "加载成功"
    private var loadFailText = "加载失败"
    private var noMoreDataText = "没有更多数据了"
    /**
     * Drawable ids for the progress and arrow images. Both default to the same drawable and can be
     * overridden by attributes.
     */
    private var refreshIcon: Int = R.drawable.loading_gray_icon

    private var arrowIcon: Int = R.drawable.loading_gray_icon

    /**
     * Initial visibility switches read from attributes. setEnableProgress and setEnableTips toggle
     * the views directly and leave these fields unchanged.
     */
    private var enableProgress: Boolean = true
    private var enableTips: Boolean = true

    private lateinit var progressImage: ImageView
    private lateinit var arrowImage: ImageView
    private lateinit var textLayout: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var imageContainer: FrameLayout

    init {
        // Passing this view as the parent attaches the layout's children to the footer, so the
        // lookups below search inside it.
        val root = View.inflate(context, R.layout.lc_classic_footer_layout, this)
        progressImage = root.findViewById(R.id.iv_progress)
        // Assigning the base class fields lets its own behaviour act on the same views this class
        // changes.
        mProgressView = progressImage

        arrowImage = root.findViewById(R.id.iv_arrow)
        mArrowView = arrowImage

        textLayout = root.findViewById(R.id.ll_text)

        titleView = root.findViewById(R.id.tv_title)
        mTitleText = titleView

        imageContainer = root.findViewById(R.id.fl_image_container)

        // Read after the views are bound, because colour and size are applied straight to
        // mTitleText. getString yields null for an unset attribute, so the default text stays.
        context.obtainStyledAttributes(attrs, R.styleable.LCClassicFooter).apply {
            getString(R.styleable.LCClassicFooter_lc_pull_load_text)?.let { pullLoadText = it }
            getString(R.styleable.LCClassicFooter_lc_release_load_text)?.let { releaseLoadText = it }
            getString(R.styleable.LCClassicFooter_lc_loading_text)?.let { loadingText = it }
            getString(R.styleable.LCClassicFooter_lc_load_success_text)?.let { loadSuccessText = it }
            getString(R.styleable.LCClassicFooter_lc_load_fail_text)?.let { loadFailText = it }
            getString(R.styleable.LCClassicFooter_lc_no_more_data_text)?.let { noMoreDataText = it }
            mTitleText.setTextColor(
                getColor(
                    R.styleable.LCClassicFooter_lc_tips_text_color,
                    0xFF8F8F8F.toInt(),
                )
            )
            // getDimension returns pixels, hence COMPLEX_UNIT_PX. Without the attribute, the size
            // is 11 dp converted by UIUtil.dp2px.
            mTitleText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimension(
                    R.styleable.LCClassicFooter_lc_tips_text_size,
                    UIUtil.dp2px(11F).toFloat(),
                )
            )

            refreshIcon =
                getResourceId(R.styleable.LCClassicFooter_lc_loading_icon, R.drawable.loading_gray_icon)

            arrowIcon =
                getResourceId(R.styleable.LCClassicFooter_lc_arrow_icon, R.drawable.loading_gray_icon)

            enableProgress = getBoolean(R.styleable.LCClassicFooter_lc_enable_progress, true)
            enableTips = getBoolean(R.styleable.LCClassicFooter_lc_enable_tips, true)
            // The typed array must be recycled once every attribute has been read.
            recycle()
        }
        progressImage.setImageResource(refreshIcon)
        arrowImage.setImageResource(arrowIcon)
        imageContainer.visibility = if (enableProgress) View.VISIBLE else View.GONE
        textLayout.visibility = if (enableTips) View.VISIBLE else View.GONE
        // A null interpolator makes the progress image's property animations run linearly.
        progressImage.animate().setInterpolator(null)
        // Both images start hidden; the arrow first appears on PullUpToLoad.
        progressImage.visibility = View.GONE
        arrowImage.visibility = View.GONE
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The text is set before delegating, and the base result is returned unchanged.
        mTitleText.text = if (success) loadSuccessText else loadFailText
        return super.onFinish(refreshLayout, success)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // While no more data is flagged, state changes leave the no-more-data text and hidden
        // arrow as they are.
        if (noMoreData) return
        // An upward pull runs PullUpToLoad, then ReleaseToLoad, then LoadReleased and Loading.
        // PullUpToLoad shows pullLoadText and turns the arrow to 180 degrees. ReleaseToLoad shows
        // releaseLoadText and turns it back to 0. LoadReleased and Loading show loadingText and
        // hide the arrow. Other states change nothing.
        when (newState) {
            RefreshState.PullUpToLoad -> {
                titleView.text = pullLoadText
                arrowImage.visibility = View.VISIBLE
                arrowImage.animate().rotation(180F)
            }

            RefreshState.LoadReleased,
            RefreshState.Loading -> {
                titleView.text = loadingText
                arrowImage.visibility = View.GONE
            }


            RefreshState.ReleaseToLoad -> {
                titleView.text = releaseLoadText
                arrowImage.animate().rotation(0f)
            }

            else -> {
            }
        }
    }

    /**
     * Sets the image directly; the arrowIcon field keeps its old value.
     */
    fun setArrowIcon(@DrawableRes resId: Int) {
        mArrowView.setImageResource(resId)
    }

    /**
     * Shows or hides the whole image container, so the progress and arrow images go together.
     */
    fun setEnableProgress(enable: Boolean) {
        imageContainer.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setEnableTips(enable: Boolean) {
        textLayout.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setLoadFailText(text: String) {
        loadFailText = text
    }

    fun setLoadSuccessText(text: String) {
        loadSuccessText = text
    }

    fun setLoadingText(text: String) {
        loadingText = text
    }

    /**
     * Acts only when the flag actually changes, so repeated calls with the same value do not reset
     * the text. Clearing the flag restores pullLoadText and shows the arrow again. The result is
     * true in every case.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            if (noMoreData) {
                mTitleText.text = noMoreDataText
                mArrowView.visibility = View.GONE
            } else {
                mTitleText.text = pullLoadText
                mArrowView.visibility = View.VISIBLE
            }
        }
        return true
    }

    fun setNoMoreDataText(text: String) {
        noMoreDataText = text
    }

    fun setProgressIcon(@DrawableRes resId: Int) {
        mProgressView.setImageResource(resId)
    }

    fun setPullLoadText(text: String) {
        pullLoadText = text
    }

    fun setReleaseLoadText(text: String) {
        releaseLoadText = text
    }

    fun setTipsTextColor(@ColorInt color: Int) {
        mTitleText.setTextColor(color)
    }

    fun setTipsTextSize(size: Float) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /**
     * Starts false, is changed only through setNoMoreData, and is read by onStateChanged.
     */
    private var noMoreData: Boolean = false
}
