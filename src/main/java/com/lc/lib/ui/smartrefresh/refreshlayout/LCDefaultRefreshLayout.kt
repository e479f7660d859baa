/*
 * Builds a SmartRefreshLayout that installs its own classic header and footer and styles them from
 * XML. The two views are created as fields. The init block then reads one TypedArray of the
 * LCDefaultRefreshLayout styleable, passes it to the header step and then the footer step, and
 * recycles it. Each step copies the attributes onto its view and then registers that view with the
 * layout. The public setters forward straight to the same two views, so code can change texts,
 * icons, flags and tips styling after inflation.
 */
package com.lc.lib.ui.smartrefresh.refreshlayout

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.lc.lib.ui.pullrefresh.R
import com.lc.lib.ui.smartrefresh.footer.LCClassicFooter
import com.lc.lib.ui.smartrefresh.header.LCClassicHeader
import com.lc.lib.ui.smartrefresh.util.UIUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LCDefaultRefreshLayout @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null) : SmartRefreshLayout(context, attrs) {
    /**
     * Created before the init block runs, because Kotlin runs property initializers and init
     * blocks in declaration order and init sits below. The styling steps and every setter act on
     * this one instance.
     */
    private val classicHeader =
            LCClassicHeader(context)
    private val classicFooter =
            LCClassicFooter(context)
    /**
     * Text attributes are applied only when present, so a missing one leaves whatever text the
     * header already holds. Icons, both flags, tips color and tips size are always applied, with
     * their defaults when absent.
     */
    private fun applyHeaderAttributes(ta: TypedArray) {
        val header = classicHeader
        ta.getString(R.styleable.LCDefaultRefreshLayout_lc_header_pull_refresh_text)?.let {
            header.setPullRefreshText(it)
        }
        ta.getString(R.styleable.LCDefaultRefreshLayout_lc_header_release_refresh_text)?.let {
            header.setReleaseRefreshText(it)
        }
        ta.getString(R.styleable.LCDefaultRefreshLayout_lc_header_refreshing_text)?.let {
            header.setRefreshingText(it)
        }
        ta.getString(R.styleable.LCDefaultRefreshLayout_lc_header_refresh_success_text)?.let {
            header.setRefreshSuccessText(it)
        }
        ta.getString(R.styleable.LCDefaultRefreshLayout_lc_header_refresh_fail_text)?.let {
            header.setRefreshFailText(it)
        }
        // Both icons fall back to the same drawable when their attribute is missing.
        val defaultRes = ta.getResourceId(R.styleable.LCDefaultRefreshLayout_lc_header_refresh_icon, R.drawable.loading_gray_icon)
        header.setProgressIcon(defaultRes)
        val arrowRes = ta.getResourceId(R.styleable.LCDefaultRefreshLayout_lc_header_arrow_icon, R.drawable.loading_gray_icon)
        header.setArrowIcon(arrowRes)
        header.setEnableProgress(ta.getBoolean(R.styleable.LCDefaultRefreshLayout_lc_header_enable_progress, true))
        header.setEnableTips(ta.getBoolean(R.styleable.LCDefaultRefreshLayout_lc_header_enable_tips, true))
        // Fallback ARGB color for the tips text, used when lc_header_tips_text_color is not set.
        val stateGrayColor = -0x707071
        header.setTipsTextColor(ta.getColor(R.styleable.LCDefaultRefreshLayout_lc_header_tips_text_color, stateGrayColor))
        // getDimension yields pixels, so the 11 dp fallback is converted with UIUtil.dp2px to keep
        // both cases in the same unit.
        header.setTipsTextSize(ta.getDimension(R.styleable.LCDefaultRefreshLayout_lc_header_tips_text_size, UIUtil.dp2px(11.0f).toFloat()))

        // Registered only after styling, at full width and wrapped height, so the layout receives
        // a header that already carries the XML values.
        setRefreshHeader(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Follows the header step, with one extra text for the no-more-data state and the loading icon
     * in place of the refresh icon.
     */
    private fun applyFooterAttributes(ta: TypedArray) {
        val footer = classicFooter
        ta.getString(R.styleable.LCDefaultRefreshLayout_lc_footer_pull_load_text)?.let {
            footer.setPullLoadText(it)
        }
        ta.getString(R.styleable.LCDefaultRefreshLayout_lc_footer_release_load_text)?.let {
            footer.setReleaseLoadText(it)
        }
        ta.getString(R.styleable.LCDefaultRefreshLayout_lc_footer_loading_text)?.let {
            footer.setLoadingText(it)
        }
        ta.getString(R.styleable.LCDefaultRefreshLayout_lc_footer_load_success_text)?.let {
            footer.setLoadSuccessText(it)
        }
        ta.getString(R.styleable.LCDefaultRefreshLayout_lc_footer_load_fail_text)?.let {
            footer.setLoadFailText(it)
        }
        ta.getString(R.styleable.LCDefaultRefreshLayout_lc_footer_no_more_data_text)?.let {
            footer.setNoMoreDataText(it)
        }
        val defaultRes = ta.getResourceId(R.styleable.LCDefaultRefreshLayout_lc_footer_loading_icon, R.drawable.loading_gray_icon)
        footer.setProgressIcon(defaultRes)
        val arrowRes = ta.getResourceId(R.styleable.LCDefaultRefreshLayout_lc_footer_arrow_icon, R.drawable.loading_gray_icon)
        footer.setArrowIcon(arrowRes)
        footer.setEnableProgress(ta.getBoolean(R.styleable.LCDefaultRefreshLayout_lc_footer_enable_progress, true))
        footer.setEnableTips(ta.getBoolean(R.styleable.LCDefaultRefreshLayout_lc_footer_enable_tips, true))
        val stateGrayColor = -0x707071
        footer.setTipsTextColor(ta.getColor(R.styleable.LCDefaultRefreshLayout_lc_footer_tips_text_color, stateGrayColor))
        footer.setTipsTextSize(ta.getDimension(R.styleable.LCDefaultRefreshLayout_lc_footer_tips_text_size, UIUtil.dp2px(11.0f).toFloat()))

        // Registered after styling with the same size rules as the header.
        setRefreshFooter(footer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The header setters forward to the instance built above. They can be called any time after
     * construction, and a value set here replaces what the XML supplied.
     */
    fun setHeaderPullRefreshText(text: String) {
        classicHeader.setPullRefreshText(text)
    }

    fun setHeaderReleaseRefreshText(text: String) {
        classicHeader.setReleaseRefreshText(text)
    }

    fun setHeaderRefreshingText(text: String) {
        classicHeader.setRefreshingText(text)
    }

    fun setHeaderRefreshSuccessText(text: String) {
        classicHeader.setRefreshSuccessText(text)
    }

    fun setHeaderRefreshFailText(text: String) {
        classicHeader.setRefreshFailText(text)
    }

    /**
     * Takes a drawable resource id and sets it as the header's progress icon, the same setter that
     * the refresh_icon attribute feeds.
     */
    fun setHeaderRefreshIcon(@DrawableRes resId: Int) {
        classicHeader.setProgressIcon(resId)
    }

    fun setHeaderArrowIcon(@DrawableRes resId: Int) {
        classicHeader.setArrowIcon(resId)
    }

    fun setHeaderEnableProgress(enable: Boolean) {
        classicHeader.setEnableProgress(enable)
    }

    fun setHeaderEnableTips(enable: Boolean) {
        classicHeader.setEnableTips(enable)
    }

    fun setHeaderTipsTextColor(@ColorInt color: Int) {
        classicHeader.setTipsTextColor(color)
    }

    fun setHeaderTipsTextSize(size: Float) {
        classicHeader.setTipsTextSize(size)
    }

    /**
     * Footer counterparts of the header setters; they forward to classicFooter.
     */
    fun setFooterPullLoadText(text: String) {
        classicFooter.setPullLoadText(text)
    }

    fun setFooterReleaseLoadText(text: String) {
        classicFooter.setReleaseLoadText(text)
    }

    fun setFooterLoadingText(text: String) {
        classicFooter.setLoadingText(text)
    }

    fun setFooterLoadSuccessText(text: String) {
        classicFooter.setLoadSuccessText(text)
    }

    fun setFooterLoadFailText(text: String) {
        classicFooter.setLoadFailText(text)
    }

    fun setFooterNoMoreDataText(text: String) {
        classicFooter.setNoMoreDataText(text)
    }

    fun setFooterLoadingIcon(@DrawableRes resId: Int) {
        classicFooter.setProgressIcon(resId)
    }

    fun setFooterArrowIcon(@DrawableRes resId: Int) {
        classicFooter.setArrowIcon(resId)
    }

    fun setFooterEnableProgress(enable: Boolean) {
        classicFooter.setEnableProgress(enable)
    }

    fun setFooterEnableTips(enable: Boolean) {
        classicFooter.setEnableTips(enable)
    }

    fun setFooterTipsTextColor(@ColorInt color: Int) {
        classicFooter.setTipsTextColor(color)
    }

    fun setFooterTipsTextSize(size: Float) {
        classicFooter.setTipsTextSize(size)
    }

    /**
     * Runs after both fields exist. No defStyleAttr or defStyleRes is passed, so values come only
     * from attrs and the theme.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LCDefaultRefreshLayout)

        applyHeaderAttributes(ta)
        applyFooterAttributes(ta)

        // Recycled once both steps have read from it; the TypedArray must not be used afterwards.
        ta.recycle()
    }
}
