/*
 * Builds a settings-style row by inflating a fixed child layout into this RelativeLayout and
 * styling its title, value, icon, arrow and divider from XML attributes. Each constructor routes
 * through initAttrs, which fills every child-view field, so setters only work after construction.
 * The editable flag chosen there decides whether the read-only TextView or the EditText shows the
 * value. getValue, setArrowVisible and the value-margin logic read that flag again later. setValue
 * writes both value views so either stays current, while the other setters each change one child
 * and most of them do nothing when that child is null.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lc.btl.lf.helper.ImgHelper;
import com.lc.lib.ui.R;
import com.lc.lib.ui.UILog;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.lib.ui.html.HtmlHelper;
import com.lc.stl.helper.ContextHelper;

public class LabelView extends RelativeLayout {
    public TextView titleView;
    public TextView valueView;
    public EditText valueEdit;
    public ImageView arrowView;
    public ImageView iconView;
    /**
     * Holds only one of the two divider views from the inflated layout, the top or the bottom one
     * as lv_line_is_top picks; the other divider is never touched by this class.
     */
    public View lineView;
    public View layoutTitle;
    /**
     * Shared hint for both value views and the text getValue treats as empty. TypedArray.getString
     * returns null when lv_value_hint is absent, so after initAttrs this can be null rather than
     * the empty default.
     */
    public String hint = "";
    /**
     * Set from lv_value_editable in initAttrs. It selects which value view is visible and which
     * one the getters, ellipsize, line count and right-margin code act on.
     */
    public boolean editable = false;

    public LabelView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);

    }

    /**
     * Reads all attributes first, then inflates and wires the children, and recycles the
     * TypedArray last. Any new attribute read must stay above the recycle call. Unset sizes fall
     * back to ts_small, line margins to margin_middle, title and right arrow margins to
     * margin_normal, and the value length cap to 50.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        Drawable arrowDrawable = typedArray.getDrawable(R.styleable.LabelView_lv_icon_arrow);
        boolean arrowVisible = typedArray.getBoolean(R.styleable.LabelView_lv_icon_arrow_visible, true);
        boolean iconVisible = typedArray.getBoolean(R.styleable.LabelView_lv_icon_visible, false);
        boolean lineVisible = typedArray.getBoolean(R.styleable.LabelView_lv_line_visible, false);
        boolean lineTop = typedArray.getBoolean(R.styleable.LabelView_lv_line_is_top, false);
        editable = typedArray.getBoolean(R.styleable.LabelView_lv_value_editable, false);
        Drawable iconDrawable = typedArray.getDrawable(R.styleable.LabelView_lv_icon_src);
        int iconMarginLeft = typedArray.getDimensionPixelOffset(R.styleable.LabelView_lv_icon_margin_left, 0);
        int iconMarginRight = typedArray.getDimensionPixelOffset(R.styleable.LabelView_lv_icon_margin_right, 0);
        float titleTextSize = typedArray.getDimension(R.styleable.LabelView_lv_title_text_size, getResources()
                .getDimension(R.dimen.ts_small));
        float valueTextSize = typedArray.getDimension(R.styleable.LabelView_lv_value_text_size, getResources()
                .getDimension(R.dimen.ts_small));
        // Feeds the LengthFilter set on the EditText below; with the default 50, characters past
        // the fiftieth are cut off whether typed or pasted.
        int valueMaxLength = typedArray.getInt(R.styleable.LabelView_lv_value_max_length, 50);

        int lineMarginRight = typedArray.getDimensionPixelOffset(R.styleable.LabelView_lv_line_margin_right,
                getResources().getDimensionPixelOffset(R.dimen.margin_middle));
        int lineMarginLeft = typedArray.getDimensionPixelOffset(R.styleable.LabelView_lv_line_margin_left,
                getResources().getDimensionPixelOffset(R.dimen.margin_middle));
        int titleMarginRight = typedArray.getDimensionPixelOffset(R.styleable.LabelView_lv_title_margin_right,
                getResources().getDimensionPixelOffset(R.dimen.margin_normal));
        int titleMarginLeft = typedArray.getDimensionPixelOffset(R.styleable.LabelView_lv_title_margin_left,
                getResources().getDimensionPixelOffset(R.dimen.margin_normal));
        int arrowMarginRight = typedArray.getDimensionPixelOffset(R.styleable.LabelView_lv_arrow_margin_right,
                getResources().getDimensionPixelOffset(R.dimen.margin_normal));
        int arrowMarginLeft = typedArray.getDimensionPixelOffset(R.styleable.LabelView_lv_arrow_margin_left, 0);

        int titleColor = typedArray.getColor(R.styleable.LabelView_lv_title_text_color, getResources().getColor(
                R.color.c40));
        int valueColor = typedArray.getColor(R.styleable.LabelView_lv_value_text_color, getResources().getColor(
                R.color.c41));
        int valueHintColor = typedArray.getColor(R.styleable.LabelView_lv_value_hint_color, getResources().getColor(
                R.color.color9));
        // -1 means unset for both this and lv_value_lines; only positive values are applied
        // further down.
        int valueEllipsize = typedArray.getInt(R.styleable.LabelView_lv_value_ellipsize, -1);
        int valueLines = typedArray.getInt(R.styleable.LabelView_lv_value_lines, -1);
        Drawable labelBackground = typedArray.getDrawable(R.styleable.LabelView_lv_background);
        String titleText = typedArray.getString(R.styleable.LabelView_lv_title_text);
        String valueText = typedArray.getString(R.styleable.LabelView_lv_value_text);
        hint = typedArray.getString(R.styleable.LabelView_lv_value_hint);

        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls below search this view's own subtree.
        LayoutInflater.from(context).inflate(R.layout.layout_label_view, this);
        View layout_label = findViewById(R.id.layout_label_view);
        layoutTitle = findViewById(R.id.layout_title);
        titleView = findViewById(R.id.tv_label_title);
        valueView = findViewById(R.id.tv_label_value);
        valueEdit = findViewById(R.id.edit_label_value);
        arrowView = findViewById(R.id.iv_label_arrow);
        iconView = findViewById(R.id.iv_label_icon);
        lineView = findViewById(lineTop ? R.id.line_top : R.id.line_bottom);
        titleView.setText(titleText);
        valueView.setText(valueText);
        // The value text goes to both views whatever editable is, so the hidden one holds the same
        // text.
        valueEdit.setText(valueText);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        valueView.setTextColor(valueColor);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);

        iconView.setImageDrawable(iconDrawable);
        // With no lv_icon_arrow the arrow keeps the image the inflated layout declares.
        if (null != arrowDrawable) {
            arrowView.setImageDrawable(arrowDrawable);
        }
        arrowView.setVisibility(arrowVisible ? VISIBLE : GONE);
        iconView.setVisibility(iconVisible ? VISIBLE : GONE);
        lineView.setVisibility(lineVisible ? VISIBLE : GONE);
        valueView.setVisibility(editable ? GONE : VISIBLE);
        valueEdit.setVisibility(editable ? VISIBLE : GONE);
        valueEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(valueMaxLength)});
        valueEdit.setHintTextColor(valueHintColor);
        valueEdit.setHint(hint);
        valueView.setHintTextColor(valueHintColor);
        valueView.setHint(hint);
        // The lv_icon_margin_* attributes set the horizontal margins of layoutTitle, not of
        // iconView; top and bottom margins are kept from the layout.
        ViewGroup.MarginLayoutParams titleTitleParam = (ViewGroup.MarginLayoutParams) layoutTitle.getLayoutParams();
        titleTitleParam.setMargins(iconMarginLeft, titleTitleParam.topMargin, iconMarginRight, titleTitleParam.bottomMargin);
        layoutTitle.setLayoutParams(titleTitleParam);

        ViewGroup.MarginLayoutParams titleParam = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        titleParam.setMargins(titleMarginLeft, titleParam.topMargin, titleMarginRight, titleParam.bottomMargin);
        titleView.setLayoutParams(titleParam);
        titleView.requestLayout();

        ViewGroup.MarginLayoutParams lineParam = (ViewGroup.MarginLayoutParams) lineView.getLayoutParams();
        lineParam.setMargins(lineMarginLeft, lineParam.topMargin, lineMarginRight, lineParam.bottomMargin);
        lineView.setLayoutParams(lineParam);

        ViewGroup.MarginLayoutParams arrowParam = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
        arrowParam.setMargins(arrowMarginLeft, arrowParam.topMargin, arrowMarginRight, arrowParam.bottomMargin);
        arrowView.setLayoutParams(arrowParam);

        // Only the visible value view gets a new right margin: btn_height when the arrow is
        // visible, margin_middle otherwise. setArrowVisible repeats this rule, so both places must
        // change together. The params are committed after the ellipsize and line settings.
        ViewGroup.MarginLayoutParams param = editable ? (ViewGroup.MarginLayoutParams) valueEdit.getLayoutParams()
                : (ViewGroup.MarginLayoutParams) valueView.getLayoutParams();
        if (arrowVisible) {
            param.setMargins(param.leftMargin, param.topMargin, getResources().getDimensionPixelOffset(
                    R.dimen.btn_height), param.bottomMargin);
        } else {
            param.setMargins(param.leftMargin, param.topMargin, getResources().getDimensionPixelOffset(
                    R.dimen.margin_middle), param.bottomMargin);
        }

        // The attribute is used as an array index: 1 gives MIDDLE, 2 END and 3 MARQUEE. 0 and the
        // -1 default skip this block, and a value above 3 throws ArrayIndexOutOfBoundsException.
        if (valueEllipsize > 0) {
            TextUtils.TruncateAt valueEllipsizeAt = new TextUtils.TruncateAt[]{TextUtils.TruncateAt.START,
                    TextUtils.TruncateAt.MIDDLE, TextUtils.TruncateAt.END, TextUtils.TruncateAt.MARQUEE}[valueEllipsize];
            (editable ? valueEdit : valueView).setEllipsize(valueEllipsizeAt);
        }
        if (valueLines > 0) {
            (editable ? valueEdit : valueView).setLines(valueLines);
        }
        (editable ? valueEdit : valueView).setLayoutParams(param);


        // Without lv_background the root child keeps its layout background; either way the outcome
        // is logged.
        if (labelBackground != null) {
            layout_label.setBackground(labelBackground);
            UILog.instance.d("LabelView--->background =" + labelBackground);
        } else {
            UILog.instance.d("LabelView--->background == null");
        }

        typedArray.recycle();
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Watchers attach to the EditText only. They fire for typing and for setValue, which also
     * writes the EditText, but never for setTvValue.
     */
    public void addValueChangedListener(TextWatcher valueChangedListener) {
        if (null != valueEdit) {
            valueEdit.addTextChangedListener(valueChangedListener);
        }
    }

    public View getLayoutTitle() {
        return layoutTitle;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * Reads whichever view editable selects. For the read-only view, text equal to the hint counts
     * as empty: with hint "Select" and the view showing "Select" the result is "". An editable
     * field returns its text even when it matches the hint.
     */
    public String getValue() {
        String value = editable ? valueEdit.getText().toString() : valueView.getText().toString();
        return TextUtils.equals(value, hint) && !editable ? "" : value;
    }

    public void setArrow(String url) {
        if (null != arrowView) {
            ImgHelper.displayImage(arrowView, url);
        }
    }

    /**
     * Takes a View visibility constant and applies the same right-margin rule as initAttrs:
     * VISIBLE gives btn_height, INVISIBLE or GONE give margin_middle. The cast expects the value
     * views to sit directly in a RelativeLayout.
     */
    public void setArrowVisible(int visibility) {
        if (null != arrowView) {
            arrowView.setVisibility(visibility);
            LayoutParams param = editable ? (LayoutParams) valueEdit.getLayoutParams() : (LayoutParams) valueView
                    .getLayoutParams();
            if (visibility == View.VISIBLE) {
                param.setMargins(param.leftMargin, param.topMargin, getResources().getDimensionPixelOffset(
                        R.dimen.btn_height), param.bottomMargin);
            } else {
                param.setMargins(param.leftMargin, param.topMargin, getResources().getDimensionPixelOffset(
                        R.dimen.margin_middle), param.bottomMargin);
            }
            (editable ? valueEdit : valueView).setLayoutParams(param);
        }
    }

    public void setIcon(@DrawableRes int resId) {
        if (null != iconView) {
            ImgHelper.displayImage(iconView, resId);
        }
    }

    /**
     * Sets margins on iconView itself, unlike the icon-margin attributes, which initAttrs applies
     * to layoutTitle. There is no null check here.
     */
    public void setIconMargin(int marginLeft, int marginRight) {
        RelativeLayout.LayoutParams iconParam = (LayoutParams) iconView.getLayoutParams();
        iconParam.setMargins(marginLeft, iconParam.topMargin, marginRight, iconParam.bottomMargin);
        iconView.setLayoutParams(iconParam);
    }

    public void setIconVisible(int visibility) {
        if (null != iconView) {
            iconView.setVisibility(visibility);
        }
    }

    /**
     * Acts on whichever divider lv_line_is_top selected at construction.
     */
    public void setLineMargin(int marginLeft, int marginRight) {
        RelativeLayout.LayoutParams lineParam = (LayoutParams) lineView.getLayoutParams();
        lineParam.setMargins(marginLeft, lineParam.topMargin, marginRight, lineParam.bottomMargin);
        lineView.setLayoutParams(lineParam);
    }

    public void setLineVisible(int visibility) {
        if (null != lineView) {
            lineView.setVisibility(visibility);
        }
    }

    /**
     * Puts the red point drawable on the given side of the read-only value text, or the
     * transparent color resource to clear it. Only LEFT, RIGHT, TOP and BOTTOM are matched, so
     * START, END or combined gravities do nothing. Only RIGHT sets compound padding, and that
     * padding stays after the point is cleared. In an editable row the read-only view is GONE, so
     * the point is not seen.
     */
    public void setRedPointVisible(boolean enable, int gravity) {
        if (null != valueView) {
            switch (gravity) {
                case Gravity.LEFT:
                    UIHelper.setLeftDrawable(valueView, enable ? R.drawable.ic_red_point_pic : R.color.transparent);
                    break;
                case Gravity.RIGHT:
                    valueView.setCompoundDrawablePadding(ContextHelper.getDimen(R.dimen.margin_mini));
                    UIHelper.setRightDrawable(valueView, enable ? R.drawable.ic_red_point_pic : R.color.transparent);
                    break;
                case Gravity.TOP:
                    UIHelper.setTopDrawable(valueView, enable ? R.drawable.ic_red_point_pic : R.color.transparent);
                    break;
                case Gravity.BOTTOM:
                    UIHelper.setBottomDrawable(valueView, enable ? R.drawable.ic_red_point_pic : R.color.transparent);
                    break;
            }
        }
    }

    /**
     * Same as the LEFT case of the two-argument overload.
     */
    public void setRedPointVisible(boolean enable) {
        if (null != valueView) {
            UIHelper.setLeftDrawable(valueView, enable ? R.drawable.ic_red_point_pic : R.color.transparent);

        }
    }

    /**
     * Passes the string through HtmlHelper.fromHtml so markup is rendered; the resource-id
     * overload below sets the text as is.
     */
    public void setTitle(String title) {
        if (null != titleView) {
            titleView.setText(HtmlHelper.fromHtml(title));
        }
    }

    public void setTitleColor(@ColorRes int colorId) {
        if (null != titleView) {
            titleView.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * The dimension resource is resolved to pixels and applied in px units, so it is not scaled a
     * second time.
     */
    public void setTitleTextSize(@DimenRes int sizeId) {
        if (null != titleView) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeId));
        }
    }

    /**
     * Updates only the read-only view, unlike setValue, which writes both.
     */
    public void setTvValue(@StringRes int valueId) {
        if (null != valueView) {
            valueView.setText(valueId);
        }
    }

    /**
     * Writing both views keeps getValue right whichever view editable selects. If either view is
     * null, neither is updated.
     */
    public void setValue(String value) {
        if (null != valueView && null != valueEdit) {
            valueView.setText(value);
            valueEdit.setText(value);
        }
    }

    /**
     * Colors only the read-only view, as initAttrs does with lv_value_text_color; the EditText
     * keeps its own color.
     */
    public void setValueColor(@ColorRes int colorId) {
        if (null != valueView) {
            valueView.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * The right margin becomes arrowWidth plus margin_bigger: with arrowWidth 48 px and
     * margin_bigger 16 px it is 64 px. It overrides the margin from initAttrs, a later
     * setArrowVisible call overwrites it again, and the EditText is not changed.
     */
    public void setValueRightMargin(int arrowWidth) {
        if (null != valueView) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) valueView.getLayoutParams();
            params.rightMargin = arrowWidth + ContextHelper.getDimen(R.dimen.margin_bigger);
            valueView.setLayoutParams(params);
        }

    }

    /**
     * Resolved to pixels and applied in px units, as in setTitleTextSize.
     */
    public void setValueTextSize(@DimenRes int sizeId) {
        if (null != valueView) {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeId));
        }
    }

    public void setArrow(@DrawableRes int resId) {
        if (null != arrowView) {
            ImgHelper.displayImage(arrowView, resId);
        }

    }

    public void setIcon(String url) {
        if (null != iconView) {
            ImgHelper.displayImage(iconView, url);
        }
    }

    public void setTitle(@StringRes int titleId) {
        if (null != titleView) {
            titleView.setText(titleId);
        }
    }
}
