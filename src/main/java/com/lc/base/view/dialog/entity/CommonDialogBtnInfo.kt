/*
 * Describes one dialog button as a mutable bean: its label, its text colour both as a resolved
 * colour int and as a colour resource, its background drawable, typeface and enabled flag, and
 * three callback slots. One slot takes just the dialog, one also takes an Int, and one also takes
 * a map. Every secondary constructor first runs the empty primary constructor, then copies its
 * arguments into the fields, so any field not passed keeps its default. The companion object
 * builds preset negative, positive, warning and error buttons, and each preset fills only one of
 * the three callback slots.
 */
package com.lc.base.view.dialog.entity

import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.lc.base.BaseDialogFragment
import com.lc.base.R
import com.lc.btl.lf.bean.DataInfo
import com.lc.stl.helper.ActivityHelper
import com.lc.stl.helper.ContextHelper

/**
 * All state lives in public vars, so a caller can still change a preset after building it.
 */
class CommonDialogBtnInfo() : DataInfo() {

    var title: String = ""
    @ColorInt
    var textColor: Int = 0
    @DrawableRes
    var btnBg: Int = 0
    /**
     * Defaults to the normal typeface, so constructors without a typeface argument leave the text
     * at normal weight.
     */
    var typeFace: Typeface? = Typeface.DEFAULT
    var isEnable: Boolean = true
    /**
     * All three callback slots are nullable; the presets set one slot and leave the other two
     * null.
     */
    var action: ((BaseDialogFragment) -> Unit)? = null
    var indexAction: ((BaseDialogFragment, Int) -> Unit)? = null
    var mapAction: ((BaseDialogFragment, MutableMap<*, *>) -> Unit)? = null
    /**
     * Kept alongside textColor rather than replacing it: the presets fill both, with a plain
     * colour int there and a colour resource here.
     */
    @ColorRes
    var textColorRes: Int = 0

    constructor(title: String,
                @ColorInt textColor: Int,
                @DrawableRes btnBg: Int,
                isEnable: Boolean = true,
                action: ((BaseDialogFragment) -> Unit)? = null,
                indexAction: ((BaseDialogFragment, Int) -> Unit)? = null,
                mapAction: ((BaseDialogFragment, MutableMap<*, *>) -> Unit)? = null) : this() {
        this.btnBg = btnBg
        this.title = title
        this.textColor = textColor
        this.isEnable = isEnable
        this.mapAction = mapAction
        this.indexAction = indexAction
        this.action = action
    }

    /**
     * Same as the first constructor plus textColorRes. A call with a named textColorRes and no
     * typeface, such as the one in getDefaultNegaBtn, resolves to this overload.
     */
    constructor(title: String,
                @ColorInt textColor: Int,
                @DrawableRes btnBg: Int,
                isEnable: Boolean = true,
                action: ((BaseDialogFragment) -> Unit)? = null,
                indexAction: ((BaseDialogFragment, Int) -> Unit)? = null,
                mapAction: ((BaseDialogFragment, MutableMap<*, *>) -> Unit)? = null,
                @ColorRes textColorRes: Int = 0) : this() {
        this.btnBg = btnBg
        this.title = title
        this.textColor = textColor
        this.isEnable = isEnable
        this.mapAction = mapAction
        this.indexAction = indexAction
        this.action = action
        this.textColorRes = textColorRes
    }

    /**
     * Sets an explicit typeface; textColorRes stays at 0.
     */
    constructor(title: String,
                @ColorInt textColor: Int,
                @DrawableRes btnBg: Int,
                typeFace: Typeface,
                isEnable: Boolean = true,
                action: ((BaseDialogFragment) -> Unit)? = null,
                indexAction: ((BaseDialogFragment, Int) -> Unit)? = null,
                mapAction: ((BaseDialogFragment, MutableMap<*, *>) -> Unit)? = null) : this() {
        this.btnBg = btnBg
        this.title = title
        this.textColor = textColor
        this.typeFace = typeFace
        this.isEnable = isEnable
        this.mapAction = mapAction
        this.indexAction = indexAction
        this.action = action
    }

    /**
     * textColorRes has no default here, so a call with a typeface reaches this overload only when
     * it passes textColorRes. getDefaultPosBtn does this with Typeface.DEFAULT_BOLD.
     */
    constructor(title: String,
                @ColorInt textColor: Int,
                @DrawableRes btnBg: Int,
                typeFace: Typeface,
                isEnable: Boolean = true,
                action: ((BaseDialogFragment) -> Unit)? = null,
                indexAction: ((BaseDialogFragment, Int) -> Unit)? = null,
                mapAction: ((BaseDialogFragment, MutableMap<*, *>) -> Unit)? = null,
                @ColorRes textColorRes: Int) : this() {
        this.btnBg = btnBg
        this.title = title
        this.textColor = textColor
        this.typeFace = typeFace
        this.isEnable = isEnable
        this.mapAction = mapAction
        this.indexAction = indexAction
        this.action = action
        this.textColorRes = textColorRes
    }

    companion object {

        /**
         * The colours are looked up on every call, not cached. The negative and warning colours
         * resolve against the context returned by ActivityHelper.last().
         */
        fun getNegaTextColor() = ContextCompat.getColor(ActivityHelper.last(), R.color.c40)
        fun getRaisedTextColor() = ContextHelper.getColor(R.color.c107)
        fun getWarnTextColor() = ContextCompat.getColor(ActivityHelper.last(), R.color.c30)

        @JvmField
        val posBtnBg = R.drawable.bottom_dialog_pos_btn_bg
        @JvmField
        val negaBtnBg = R.drawable.bottom_dialog_nega_btn_bg
        /**
         * Warning buttons reuse the negative background, so only their text colours tell the two
         * apart.
         */
        @JvmField
        val warnBtnBg = negaBtnBg
        @JvmField
        val errorBtnBg = R.drawable.bottom_dialog_error_btn_bg

        /**
         * The typeface stays at the field default because this call matches the overload that has
         * no typeface parameter.
         */
        fun getDefaultNegaBtn(content: String, clickAction: ((BaseDialogFragment) -> Unit)?) =
                CommonDialogBtnInfo(content, getNegaTextColor(), negaBtnBg, action = clickAction, textColorRes = R.color.selector_btn_outline_text)

        /**
         * The positive and error presets share bold text and text colours; only their backgrounds
         * differ.
         */
        fun getDefaultPosBtn(content: String, clickAction: ((BaseDialogFragment) -> Unit)?) =
                CommonDialogBtnInfo(content, getRaisedTextColor(), posBtnBg, Typeface.DEFAULT_BOLD, action = clickAction, textColorRes = R.color.selector_btn_raised_text)

        fun getDefaultWarnBtn(content: String, clickAction: ((BaseDialogFragment) -> Unit)?) =
                CommonDialogBtnInfo(content, getWarnTextColor(), warnBtnBg, action = clickAction, textColorRes = R.color.selector_btn_outline_text_red)

        fun getDefaultErrorBtn(content: String, clickAction: ((BaseDialogFragment) -> Unit)?) =
                CommonDialogBtnInfo(content, getRaisedTextColor(), errorBtnBg, Typeface.DEFAULT_BOLD, action = clickAction, textColorRes = R.color.selector_btn_raised_text)

        /**
         * The index presets mirror the plain ones but put the callback in indexAction. The
         * explicit Typeface.DEFAULT here matches the field default.
         */
        fun getDefaultIndexNegaBtn(content: String, clickAction: ((BaseDialogFragment, Int) -> Unit)?) =
                CommonDialogBtnInfo(content, getNegaTextColor(), negaBtnBg, Typeface.DEFAULT, indexAction = clickAction, textColorRes = R.color.selector_btn_outline_text)

        fun getDefaultIndexPosBtn(content: String, clickAction: ((BaseDialogFragment, Int) -> Unit)?) =
                CommonDialogBtnInfo(content, getRaisedTextColor(), posBtnBg, Typeface.DEFAULT_BOLD, indexAction = clickAction, textColorRes = R.color.selector_btn_raised_text)

        fun getDefaultIndexWarnBtn(content: String, clickAction: ((BaseDialogFragment, Int) -> Unit)?) =
                CommonDialogBtnInfo(content, getWarnTextColor(), warnBtnBg, Typeface.DEFAULT, indexAction = clickAction, textColorRes = R.color.selector_btn_outline_text_red)

        fun getDefaultIndexErrorBtn(content: String, clickAction: ((BaseDialogFragment, Int) -> Unit)?) =
                CommonDialogBtnInfo(content, getRaisedTextColor(), errorBtnBg, Typeface.DEFAULT_BOLD, indexAction = clickAction, textColorRes = R.color.selector_btn_raised_text)

        /**
         * A callback that takes a read-only Map fits the MutableMap slot, because any MutableMap
         * passed at click time is also a Map.
         */
        fun getDefaultMapNegaBtn(content: String, clickAction: ((BaseDialogFragment, Map<*, *>) -> Unit)?) =
                CommonDialogBtnInfo(content, getNegaTextColor(), negaBtnBg, Typeface.DEFAULT, mapAction = clickAction, textColorRes = R.color.selector_btn_outline_text)

        fun getDefaultMapPosBtn(content: String, clickAction: ((BaseDialogFragment, Map<*, *>) -> Unit)?) =
                CommonDialogBtnInfo(content, getRaisedTextColor(), posBtnBg, Typeface.DEFAULT_BOLD, mapAction = clickAction, textColorRes = R.color.selector_btn_raised_text)

        /**
         * Unlike its siblings this preset passes no typeface, so it falls back to the field
         * default, which is also Typeface.DEFAULT.
         */
        fun getDefaultMapWarnBtn(content: String, clickAction: ((BaseDialogFragment, Map<*, *>) -> Unit)?) =
                CommonDialogBtnInfo(content, getWarnTextColor(), warnBtnBg, mapAction = clickAction, textColorRes = R.color.selector_btn_outline_text_red)

        fun getDefaultMapErrorBtn(content: String, clickAction: ((BaseDialogFragment, Map<*, *>) -> Unit)?) =
                CommonDialogBtnInfo(content, getRaisedTextColor(), errorBtnBg, Typeface.DEFAULT_BOLD, mapAction = clickAction, textColorRes = R.color.selector_btn_raised_text)
    }
}
