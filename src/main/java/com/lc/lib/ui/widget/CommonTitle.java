/*
 * Builds a reusable title bar from a fixed inflated layout with six slots: left, left2, center,
 * right, right2 and right3. There is also a bottom divider line. Each slot is a LinearLayout
 * wrapping one TextView. A slot is filled either from a resource id or from a String. A resource
 * id that resolves to a drawable is shown as the TextView background; any other id is shown as
 * string text. Taps on any slot layout go to one OnTitleClickListener with that slot's ID
 * constant, and the tap is then reported to the Sensors Data tracker. The constructor depends on
 * its order: inflate, then look up views, then bind clicks. The center text width is capped to the
 * screen's reference side minus four 48dp slots.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.lib.ui.R;
import com.lc.lib.ui.helper.UIHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Behaves as a RelativeLayout whose children come from layout_widget_common_title. All slot fields
 * are assigned once in initViews and are public, so callers can also change the views directly.
 */
public class CommonTitle extends RelativeLayout {
    /**
     * This value is read only in initViews. Changing it through setGlobalCenterTextGravity affects
     * only titles built afterwards, for every instance in the process. The default START |
     * CENTER_VERTICAL equals neither Gravity.START nor Gravity.CENTER, so setTitleGravity keeps
     * the XML layout params when this default is used.
     */
    public static int globalCenterGravity = Gravity.START | Gravity.CENTER_VERTICAL;
    /**
     * Each slot has two fields. The LinearLayout takes clicks and visibility changes. The TextView
     * inside it shows either text or an image set as its background.
     */
    public TextView textLeft;

    public LinearLayout layoutLeft;
    public TextView textLeft2;
    public LinearLayout layoutLeft2;
    public TextView textRight;
    public LinearLayout layoutRight;
    public TextView textRight2;
    public LinearLayout layoutRight2;
    public TextView textRight3;
    public LinearLayout layoutRight3;
    public TextView textCenter;
    public LinearLayout layoutCenter;

    /**
     * Slot ids passed to OnTitleClickListener and accepted by findViewByID, getLayoutByID,
     * isEnable, setEnabled and setTitleSelected. Only the click path reports ID_RIGHT_3; the two
     * lookup switches have no case for it, so those methods return null, return false or do
     * nothing for it.
     */
    public static final int ID_LEFT = 0;
    public static final int ID_LEFT_2 = 1;
    public static final int ID_RIGHT = 2;
    public static final int ID_RIGHT_2 = 3;
    public static final int ID_CENTER = 4;

    public static final int ID_RIGHT_3 = 5;

    /**
     * Holds a single listener, replaced by each setOnTitleClickListener call. When it is null,
     * taps are still tracked but not reported.
     */
    public OnTitleClickListener clickListener;
    public View bottomLine;
    public boolean changeCenterWidthForWebView = false;

    /**
     * Only the (Context, AttributeSet) constructor exists, so the view is meant to be created from
     * XML.
     */
    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated children directly to this view. findViewById in initViews would
        // return null without this step.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_common_title, this);
        // initViews must run before bindClickListeners, which dereferences the layout fields it
        // assigns.
        initViews();
        bindClickListeners();
        // Left2, right2, right3 and the bottom line start GONE. A later setIcon*, setTitleText* or
        // setVisible* call has to show them.
        setVisibleLeft2(GONE);
        setVisibleRight2(GONE);
        setVisibleRight3(GONE);
        setVisibleBottom(GONE);
    }

    /**
     * This static setter is shared by all instances and only takes effect for titles constructed
     * after the call.
     */
    public static void setGlobalCenterTextGravity(int gravity) {
        globalCenterGravity = gravity;
    }

    /**
     * Drops the single-line ellipsis so the center title can wrap to at most three lines. The
     * fixed width set in initViews still applies, so wrapping happens at that width.
     */
    public void enableMultiLine() {
        textCenter.setEllipsize(null);
        textCenter.setSingleLine(false);
        textCenter.setMaxLines(3);
    }

    /**
     * Returns the inner TextView for a slot id. Unknown ids, including ID_RIGHT_3, fall through to
     * null.
     */
    public View findViewByID(final int id) {
        View pReturn = null;
        switch (id) {
            case ID_LEFT: {
                pReturn = textLeft;
            }
            break;
            case ID_LEFT_2: {
                pReturn = textLeft2;
            }
            break;
            case ID_RIGHT: {
                pReturn = textRight;
            }
            break;
            case ID_RIGHT_2: {
                pReturn = textRight2;
            }
            break;
            case ID_CENTER: {
                pReturn = textCenter;
            }
            break;
            // The default case leaves pReturn null, and callers treat null as "nothing to do".
            default:
                break;
        }
        return pReturn;
    }

    /**
     * Converts dp to pixels, rounding to the nearest integer by adding 0.5 before truncating. At
     * density 2.75, 48dp gives 48 * 2.75 + 0.5 = 132.5, which becomes 132.
     */
    public final int dpToPx(DisplayMetrics dm, float value) {
        return (int) (value * dm.density + 0.5f);
    }

    /**
     * Reads the enabled state of the right slot layout, not its TextView.
     */
    public boolean getEnableRight() {
        return layoutRight.isEnabled();
    }

    public TextView getTextViewCenter() {
        return textCenter;
    }

    public TextView getTextViewLeft() {
        return textLeft;
    }

    public TextView getTextViewLeft2() {
        return textLeft2;
    }

    public TextView getTextViewRight() {
        return textRight;
    }

    public TextView getTextViewRight2() {
        return textRight2;
    }

    /**
     * The layout counterpart of findViewByID, with the same id mapping and the same null result
     * for other ids.
     */
    public final View getLayoutByID(final int id) {
        View pReturn = null;
        switch (id) {
            case ID_LEFT: {
                pReturn = layoutLeft;
            }
            break;
            case ID_LEFT_2: {
                pReturn = layoutLeft2;
            }
            break;
            case ID_RIGHT: {
                pReturn = layoutRight;
            }
            break;
            case ID_RIGHT_2: {
                pReturn = layoutRight2;
            }
            break;
            case ID_CENTER: {
                pReturn = layoutCenter;
            }
            break;
            default:
                break;
        }
        return pReturn;
    }

    /**
     * Looks up every child view, then applies the default colors and sizes: c43 and the mid size
     * for the side slots, c40 and the large size for the center. textRight3 gets a size but no
     * color here. It finally fixes the center width and applies the global gravity.
     */
    public final void initViews() {
        bottomLine = findViewById(R.id.v_bottom_line);
        layoutLeft = findViewById(R.id.ll_title_left);
        layoutLeft2 = findViewById(R.id.ll_title_left2);
        layoutRight = findViewById(R.id.ll_title_right);
        layoutRight2 = findViewById(R.id.ll_title_right2);
        layoutRight3 = findViewById(R.id.ll_title_right3);
        layoutCenter = findViewById(R.id.ll_title_center);
        textLeft = findViewById(R.id.tv_title_left);
        textLeft2 = findViewById(R.id.tv_title_left2);
        textRight = findViewById(R.id.tv_title_right);
        textRight2 = findViewById(R.id.tv_title_right2);
        textRight3 = findViewById(R.id.tv_title_right3);
        textCenter = findViewById(R.id.tv_title_center);
        // Resources.getColor(int) without a theme resolves a plain color value, so a selector
        // resource would give only its default color here.
        textLeft.setTextColor(this.getResources().getColor(R.color.c43));
        textLeft2.setTextColor(this.getResources().getColor(R.color.c43));
        textRight.setTextColor(this.getResources().getColor(R.color.c43));
        textRight2.setTextColor(this.getResources().getColor(R.color.c43));
        textCenter.setTextColor(this.getResources().getColor(R.color.c40));
        // The dimension resolves to whole pixels and is applied with COMPLEX_UNIT_PX, so it is not
        // scaled a second time.
        textLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mobile_common_common_title_text_size_mid));
        textLeft2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mobile_common_common_title_text_size_mid));
        textRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mobile_common_common_title_text_size_mid));
        textRight2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mobile_common_common_title_text_size_mid));
        textRight3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mobile_common_common_title_text_size_mid));
        textCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mobile_common_common_title_text_size_large));
        // The width starts from widthPixels. It stays at that value when the orientation is
        // neither portrait nor landscape.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int maxTitleWidth = dm.widthPixels;

        // Landscape uses heightPixels, so the cap follows the same screen side in both
        // orientations.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //这里是竖屏
            maxTitleWidth = dm.widthPixels;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //这里是横屏
            maxTitleWidth = dm.heightPixels;
        }

        // Reserves four 48dp slots of side space. At density 2.0 on a 1080px-wide portrait screen,
        // that is 1080 - 96 * 4 = 696px for the center text.
        maxTitleWidth = maxTitleWidth - dpToPx(dm, 48) * 4;

        // setWidth fixes the center TextView to exactly this width, whatever length the text has.
        textCenter.setWidth(maxTitleWidth);
        // Gravity is applied last, after textCenter and layoutCenter exist.
        setTitleGravity(globalCenterGravity);
    }

    /**
     * Sets up three slots in one call. Each model is a resource id: a drawable or a string, or 0
     * to hide that slot. The color and size arguments are 0, so the defaults apply.
     */
    public void initView(int leftModel, int rightModel, int centerModel) {
        setTitleLeftView(leftModel, 0, 0);
        setTitleRightView(rightModel, 0, 0);
        setTitleCenterView(centerModel, 0, 0);
    }

    /**
     * Returns the enabled state of the slot's TextView, and only when both the layout and the
     * TextView lookups succeed. Otherwise it returns false.
     */
    public boolean isEnable(final int id) {
        if (getLayoutByID(id) != null) {
            View pView = findViewByID(id);
            if (pView != null) {
                return pView.isEnabled();
            }
        }
        return false;
    }

    /**
     * This checks the left slot layout, so it stays true while only the inner TextView is hidden.
     */
    public boolean isIconLeftVisible() {
        return layoutLeft != null && layoutLeft.getVisibility() == VISIBLE;
    }

    /**
     * The listener is called before the tracker. If the listener throws, the tap is not tracked.
     */
    @SensorsDataInstrumented
    public final void onLeftClick(View view) {
        if (clickListener != null) {
            clickListener.onCommonTitleClick(ID_LEFT);
        }
        // Runs whether or not a listener is set, so every tap on the slot is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onLeft2Click(View view) {
        if (clickListener != null) {
            clickListener.onCommonTitleClick(ID_LEFT_2);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onRightClick(View view) {
        if (clickListener != null) {
            clickListener.onCommonTitleClick(ID_RIGHT);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onRight2Click(View view) {
        if (clickListener != null) {
            clickListener.onCommonTitleClick(ID_RIGHT_2);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onRight3Click(View view) {
        if (clickListener != null) {
            clickListener.onCommonTitleClick(ID_RIGHT_3);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onCenterClick(View view) {
        if (clickListener != null) {
            clickListener.onCommonTitleClick(ID_CENTER);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Click handlers go on the wrapping layouts, not on the TextViews, so the tap target is the
     * whole slot area.
     */
    public final void bindClickListeners() {
        layoutLeft.setOnClickListener(v -> onLeftClick(v));
        layoutLeft2.setOnClickListener(v -> onLeft2Click(v));
        layoutRight.setOnClickListener(v -> onRightClick(v));
        layoutRight2.setOnClickListener(v -> onRight2Click(v));
        layoutRight3.setOnClickListener(v -> onRight3Click(v));
        layoutCenter.setOnClickListener(v -> onCenterClick(v));
    }

    /**
     * Has an empty body, so the calls in the center text setters have no effect.
     */
    @Deprecated
    public final void afterTextUpdate() {
    }

    /**
     * Resizes the center TextView to twice its measured text width minus 10px, capped like
     * initViews. For text measuring 100px this gives 190px; if the cap is 696px, 190px is kept.
     * The width is measured from the current text, so call it after setting the title.
     */
    public void setCenterTvWidth() {
        // measureText uses the current paint, so a later size change is not reflected until this
        // is called again.
        int realWidth = (int) (textCenter.getPaint().measureText(textCenter.getText().toString()) * 2 - 10);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int maxTitleWidth = dm.widthPixels;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //这里是竖屏
            maxTitleWidth = dm.widthPixels;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //这里是横屏
            maxTitleWidth = dm.heightPixels;
        }

        maxTitleWidth = maxTitleWidth - dpToPx(dm, 48) * 4;
        // The cap stops long titles from reaching into the space reserved for the side slots.
        realWidth = Math.min(realWidth, maxTitleWidth);
        textCenter.setWidth(realWidth);
    }

    public void setChangeCenterWidthForWebView(boolean changeCenterWidthForWebView) {
        this.changeCenterWidthForWebView = changeCenterWidthForWebView;
    }

    /**
     * Does nothing when layoutLeft is null. Otherwise the change goes through
     * UIHelper.setEnabledEX.
     */
    public void setEnableLeft(boolean enable) {
        if (layoutLeft != null) {
            UIHelper.setEnabledEX(enable, layoutLeft);
        }
    }

    public void setEnableRight(boolean enable) {
        if (layoutRight != null) {
            UIHelper.setEnabledEX(enable, layoutRight);
        }
    }

    /**
     * Changes both the slot layout and its TextView, and only when both lookups succeed. For an
     * unknown id or ID_RIGHT_3 it is a no-op.
     */
    public void setEnabled(boolean enabled, final int id) {
        View pView = getLayoutByID(id);
        if (pView != null) {
            View pRepeatView = findViewByID(id);
            if (pRepeatView != null) {
                pView.setEnabled(enabled);
                pRepeatView.setEnabled(enabled);
            }
        }
    }

    /**
     * Forces the layout visible, then defers to setTitleCenter. Passing 0 makes setTitleCenter
     * hide the layout again, leaving it INVISIBLE.
     */
    public void setIconCenter(int iconID) {
        if (layoutCenter != null) {
            if (layoutCenter.getVisibility() != VISIBLE) {
                layoutCenter.setVisibility(VISIBLE);
            }
            // setTitleCenter decides whether iconID is shown as a background image or as text.
            setTitleCenter(iconID);
        }
    }

    public void setIconLeft(int iconID) {
        if (layoutLeft != null) {
            if (layoutLeft.getVisibility() != VISIBLE) {
                layoutLeft.setVisibility(VISIBLE);
            }
            setTitleLeft(iconID);
        }
    }

    public void setIconLeft2(int iconID) {
        if (layoutLeft2 != null) {
            if (layoutLeft2.getVisibility() != VISIBLE) {
                layoutLeft2.setVisibility(VISIBLE);
            }
            setTitleLeft2(iconID);
        }
    }

    public void setIconRight(int iconID) {
        if (layoutRight != null) {
            if (layoutRight.getVisibility() != VISIBLE) {
                layoutRight.setVisibility(VISIBLE);
            }
            setTitleRight(iconID);
        }
    }

    public void setIconRight2(int iconID) {
        if (layoutRight2 != null) {
            if (layoutRight2.getVisibility() != VISIBLE) {
                layoutRight2.setVisibility(VISIBLE);
            }
            setTitleRight2(iconID);
        }
    }

    public void setIconRight3(int iconID) {
        if (layoutRight3 != null) {
            if (layoutRight3.getVisibility() != VISIBLE) {
                layoutRight3.setVisibility(VISIBLE);
            }
            setTitleRight3(iconID);
        }
    }

    /**
     * Passing null turns off reporting; taps are then only tracked.
     */
    public void setOnTitleClickListener(OnTitleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A value of 0 restores the default color c40. Any other value must be a color resource id,
     * not a raw ARGB value.
     */
    public void setTextColorCenter(int textColorResID) {
        if (textCenter != null) {
            textCenter.setTextColor((textColorResID == 0 ? this.getResources().getColor(R.color.c40) : this.getResources().getColor(textColorResID)));
        }
    }

    public void setTextColorLeft(int textColorResID) {
        if (textLeft != null) {
            // The default for the left slots is c50, which differs from the c43 set in initViews.
            // Resetting with 0 therefore changes the initial color.
            textLeft.setTextColor((textColorResID == 0 ? this.getResources().getColor(R.color.c50) : this.getResources().getColor(textColorResID)));
        }
    }

    public void setTextColorLeft2(int textColorResID) {
        if (textLeft2 != null) {
            textLeft2.setTextColor((textColorResID == 0 ? this.getResources().getColor(R.color.c50) : this.getResources().getColor(textColorResID)));
        }
    }

    /**
     * Uses a ColorStateList, so the right text color can follow the view's enabled, pressed or
     * selected state. The argument 0 selects the title text color selector, and any other id must
     * point to a color or selector resource.
     */
    public void setTextColorRight(int textColorResID) {
        if (textRight != null) {
            textRight.setTextColor((textColorResID == 0 ? this.getResources().getColorStateList(R.color.mobile_common_title_text_color_selector) : this.getResources().getColorStateList(textColorResID)));
        }
    }

    public void setTextColorRight2(int textColorResID) {
        if (textRight2 != null) {
            textRight2.setTextColor((textColorResID == 0 ? this.getResources().getColor(R.color.c43) : this.getResources().getColor(textColorResID)));
        }
    }

    /**
     * Despite the parameter name, the value is passed to getDimensionPixelSize, so it must be a
     * dimension resource id; 0 selects the large default size. A raw pixel count here would be
     * looked up as a resource id.
     */
    public void setTextSizeCenter(int pixel) {
        if (textCenter != null) {
            textCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pixel == 0 ? getResources().getDimensionPixelSize(R.dimen.mobile_common_common_title_text_size_large) : getResources().getDimensionPixelSize(pixel)));
        }
    }

    public void setTextSizeLeft(int pixel) {
        if (textLeft != null) {
            textLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pixel == 0 ? getResources().getDimensionPixelSize(R.dimen.mobile_common_common_title_text_size_mid) : getResources().getDimensionPixelSize(pixel)));
        }
    }

    public void setTextSizeLeft2(int pixel) {
        if (textLeft2 != null) {
            textLeft2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pixel == 0 ? getResources().getDimensionPixelSize(R.dimen.mobile_common_common_title_text_size_mid) : getResources().getDimensionPixelSize(pixel)));
        }
    }

    public void setTextSizeRight(int pixel) {
        if (textRight != null) {
            textRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pixel == 0 ? getResources().getDimensionPixelSize(R.dimen.mobile_common_common_title_text_size_mid) : getResources().getDimensionPixelSize(pixel)));
        }
    }

    public void setTextSizeRight2(int pixel) {
        if (textRight2 != null) {
            textRight2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (pixel == 0 ? getResources().getDimensionPixelSize(R.dimen.mobile_common_common_title_text_size_mid) : getResources().getDimensionPixelSize(pixel)));
        }
    }

    /**
     * The id may be a drawable or a string resource, and one id fills the slot either way. A
     * drawable becomes the background and clears the text. Anything else becomes text and clears
     * the background. An id of 0 leaves the text alone and makes the center layout INVISIBLE.
     */
    public void setTitleCenter(int iconID) {
        if (textCenter != null) {
            // 0 is never a valid resource id, so it is used as the "hide" signal.
            if (iconID != 0) {
                if (layoutCenter != null && layoutCenter.getVisibility() != VISIBLE) {
                    layoutCenter.setVisibility(VISIBLE);
                }
                Drawable pDrawable = null;
                // Probing with getDrawable is how the type is chosen. A string id makes
                // getDrawable throw; that exception is swallowed, pDrawable stays null, and the
                // text branch runs.
                try {
                    pDrawable = this.getResources().getDrawable(iconID);
                } catch (Exception e) {
                    // not a drawable: shown as text below
                } catch (Throwable t) {
                    // Only non-Exception throwables reach here, because Exception is caught first.
                    // The text is set from the id before rethrowing.
                    textCenter.setText(iconID);
                    textCenter.setBackgroundResource(0);
                    afterTextUpdate();
                    // The original throwable propagates to the caller after the slot has been
                    // filled.
                    throw t;
                }
                // A non-null drawable means the id is an image resource, so it is applied again
                // through setBackgroundResource.
                if (pDrawable != null) {
                    textCenter.setBackgroundResource(iconID);
                    textCenter.setText(null);
                } else {
                    textCenter.setText(iconID);
                    textCenter.setBackgroundResource(0);
                    afterTextUpdate();
                }
            } else {
                if (layoutCenter != null) {
                    // Uses INVISIBLE instead of GONE, so the center layout keeps its place in the
                    // RelativeLayout.
                    layoutCenter.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Sets content, color and size in that order. Passing 0 for the color or the size restores its
     * default.
     */
    public void setTitleCenterView(int strID, int colorResID, int pixel) {
        setTitleCenter(strID);
        setTextColorCenter(colorResID);
        setTextSizeCenter(pixel);
    }

    /**
     * Only exact Gravity.START or Gravity.CENTER values change anything. Any combined value, such
     * as START | CENTER_VERTICAL, leaves both the text gravity and the layout params unchanged.
     */
    public void setTitleGravity(int gravity) {
        // Start alignment places the center layout right after the left2 slot, so the title begins
        // next to the left controls.
        if (Gravity.START == gravity) {
            textCenter.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // New params replace every rule and margin from the XML for layoutCenter. Only the
            // rules added below apply.
            RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lpCenter.addRule(RelativeLayout.END_OF, R.id.ll_title_left2);
            lpCenter.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutCenter.setLayoutParams(lpCenter);

        } else if (Gravity.CENTER == gravity) {
            // Centering uses CENTER_IN_PARENT, so the title sits in the middle of the bar whatever
            // the side slots contain.
            textCenter.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lpCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutCenter.setLayoutParams(lpCenter);
        }
    }

    /**
     * Follows the same drawable-or-text logic as setTitleCenter, without the afterTextUpdate
     * calls.
     */
    public void setTitleLeft(int iconID) {
        if (textLeft != null) {
            if (iconID != 0) {
                if (layoutLeft != null && layoutLeft.getVisibility() != VISIBLE) {
                    layoutLeft.setVisibility(VISIBLE);
                }
                Drawable pDrawable = null;
                try {
                    pDrawable = this.getResources().getDrawable(iconID);
                } catch (Exception e) {
                    // not a drawable: shown as text below
                } catch (Throwable t) {
                    textLeft.setText(iconID);
                    textLeft.setBackgroundResource(0);
                    throw t;
                }
                if (pDrawable != null) {
                    textLeft.setBackgroundResource(iconID);
                    textLeft.setText(null);
                } else {
                    textLeft.setText(iconID);
                    textLeft.setBackgroundResource(0);
                }
            } else {
                if (layoutLeft != null) {
                    // The left slot is the only one that becomes GONE on 0, so it gives up its
                    // space. The other slots use INVISIBLE.
                    layoutLeft.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Follows the same drawable-or-text logic for the left2 slot. An id of 0 makes layoutLeft2
     * INVISIBLE, and layoutCenter can still be anchored after it with gravity START.
     */
    public void setTitleLeft2(int iconID) {
        if (textLeft2 != null) {
            if (iconID != 0) {
                if (layoutLeft2 != null && layoutLeft2.getVisibility() != VISIBLE) {
                    layoutLeft2.setVisibility(VISIBLE);
                }
                Drawable pDrawable = null;
                try {
                    pDrawable = this.getResources().getDrawable(iconID);
                } catch (Exception e) {
                    // not a drawable: shown as text below
                } catch (Throwable t) {
                    textLeft2.setText(iconID);
                    textLeft2.setBackgroundResource(0);
                    throw t;
                }
                if (pDrawable != null) {
                    textLeft2.setBackgroundResource(iconID);
                    textLeft2.setText(null);
                } else {
                    textLeft2.setText(iconID);
                    textLeft2.setBackgroundResource(0);
                }
            } else {
                if (layoutLeft2 != null) {
                    // INVISIBLE keeps left2's width, so a START-aligned center title does not
                    // shift when left2 is emptied.
                    layoutLeft2.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Sets content, color and size for the left slot. Passing 0 for the color gives c50; passing 0
     * for the size gives the mid dimension.
     */
    public void setTitleLeftView(int strID, int colorResID, int pixel) {
        setTitleLeft(strID);
        setTextColorLeft(colorResID);
        setTextSizeLeft(pixel);
    }

    /**
     * Follows the same drawable-or-text logic for the right slot. An id of 0 makes layoutRight
     * INVISIBLE.
     */
    public void setTitleRight(int iconID) {
        if (textRight != null) {
            if (iconID != 0) {
                if (layoutRight != null && layoutRight.getVisibility() != VISIBLE) {
                    layoutRight.setVisibility(VISIBLE);
                }
                Drawable pDrawable = null;
                try {
                    pDrawable = this.getResources().getDrawable(iconID);
                } catch (Exception e) {
                    // not a drawable: shown as text below
                } catch (Throwable t) {
                    textRight.setText(iconID);
                    textRight.setBackgroundResource(0);
                    throw t;
                }
                if (pDrawable != null) {
                    textRight.setBackgroundResource(iconID);
                    textRight.setText(null);
                } else {
                    textRight.setText(iconID);
                    textRight.setBackgroundResource(0);
                }
            } else {
                if (layoutRight != null) {
                    layoutRight.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Follows the same drawable-or-text logic for the right2 slot. It starts GONE, and a non-zero
     * id makes it VISIBLE.
     */
    public void setTitleRight2(int iconID) {
        if (textRight2 != null) {
            if (iconID != 0) {
                if (layoutRight2 != null && layoutRight2.getVisibility() != VISIBLE) {
                    layoutRight2.setVisibility(VISIBLE);
                }
                Drawable pDrawable = null;
                try {
                    pDrawable = this.getResources().getDrawable(iconID);
                } catch (Exception e) {
                    // not a drawable: shown as text below
                } catch (Throwable t) {
                    textRight2.setText(iconID);
                    textRight2.setBackgroundResource(0);
                    throw t;
                }
                if (pDrawable != null) {
                    textRight2.setBackgroundResource(iconID);
                    textRight2.setText(null);
                } else {
                    textRight2.setText(iconID);
                    textRight2.setBackgroundResource(0);
                }
            } else {
                if (layoutRight2 != null) {
                    layoutRight2.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Follows the same drawable-or-text logic for the right3 slot. It is the only slot without
     * color or size setters in this class.
     */
    public void setTitleRight3(int iconID) {
        if (textRight3 != null) {
            if (iconID != 0) {
                if (layoutRight3 != null && layoutRight3.getVisibility() != VISIBLE) {
                    layoutRight3.setVisibility(VISIBLE);
                }
                Drawable pDrawable = null;
                try {
                    pDrawable = this.getResources().getDrawable(iconID);
                } catch (Exception e) {
                    // not a drawable: shown as text below
                } catch (Throwable t) {
                    textRight3.setText(iconID);
                    textRight3.setBackgroundResource(0);
                    throw t;
                }
                if (pDrawable != null) {
                    textRight3.setBackgroundResource(iconID);
                    textRight3.setText(null);
                } else {
                    textRight3.setText(iconID);
                    textRight3.setBackgroundResource(0);
                }
            } else {
                if (layoutRight3 != null) {
                    layoutRight3.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Sets content, color and size for the right slot. A color of 0 selects the color selector
     * rather than a plain color.
     */
    public void setTitleRightView(int strID, int colorResID, int pixel) {
        setTitleRight(strID);
        setTextColorRight(colorResID);
        setTextSizeRight(pixel);
    }

    /**
     * Sets the selected state on the slot's TextView only. A selector text color, such as the
     * right slot's default, reacts to it. Unknown ids and ID_RIGHT_3 are ignored.
     */
    public void setTitleSelected(boolean isSelected, final int id) {
        View pView = findViewByID(id);
        if (pView != null) {
            pView.setSelected(isSelected);
        }
    }

    /**
     * Has the same effect as setIconCenter: setTitleCenter chooses between text and image from the
     * resource itself, not from this method's name.
     */
    public void setTitleTextCenter(int stringID) {
        if (layoutCenter != null) {
            if (layoutCenter.getVisibility() != VISIBLE) {
                layoutCenter.setVisibility(VISIBLE);
            }
            setTitleCenter(stringID);
        }
    }

    public void setTitleTextLeft(int stringID) {
        if (layoutLeft != null) {
            if (layoutLeft.getVisibility() != VISIBLE) {
                layoutLeft.setVisibility(VISIBLE);
            }
            setTitleLeft(stringID);
        }
    }

    public void setTitleTextLeft2(int stringID) {
        if (layoutLeft2 != null) {
            if (layoutLeft2.getVisibility() != VISIBLE) {
                layoutLeft2.setVisibility(VISIBLE);
            }
            setTitleLeft2(stringID);
        }
    }

    public void setTitleTextRight(int stringID) {
        if (layoutRight != null) {
            if (layoutRight.getVisibility() != VISIBLE) {
                layoutRight.setVisibility(VISIBLE);
            }
            setTitleRight(stringID);
        }
    }

    public void setTitleTextRight2(int stringID) {
        if (layoutRight2 != null) {
            if (layoutRight2.getVisibility() != VISIBLE) {
                layoutRight2.setVisibility(VISIBLE);
            }
            setTitleRight2(stringID);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. The constructor hides the line by default.
     */
    public void setVisibleBottom(int visible) {
        if (bottomLine != null) {
            bottomLine.setVisibility(visible);
        }
    }

    public void setVisibleCenter(int visible) {
        if (layoutCenter != null) {
            layoutCenter.setVisibility(visible);
        }
    }

    public void setVisibleLeft(int visible) {
        if (layoutLeft != null) {
            layoutLeft.setVisibility(visible);
        }
    }

    public void setVisibleLeft2(int visible) {
        if (layoutLeft2 != null) {
            layoutLeft2.setVisibility(visible);
        }
    }

    public void setVisibleRight(int visible) {
        if (layoutRight != null) {
            layoutRight.setVisibility(visible);
        }
    }

    public void setVisibleRight2(int visible) {
        if (layoutRight2 != null) {
            layoutRight2.setVisibility(visible);
        }
    }

    public void setVisibleRight3(int visible) {
        if (layoutRight3 != null) {
            layoutRight3.setVisibility(visible);
        }
    }

    /**
     * Shows the layout and sets the text even when text is null or empty. By contrast,
     * setTitleCenter(String) hides the layout in that case.
     */
    public void setTitleTextCenter(String text) {
        if (layoutCenter != null) {
            if (layoutCenter.getVisibility() != VISIBLE) {
                layoutCenter.setVisibility(VISIBLE);
            }
            textCenter.setText(text);
            textCenter.setBackgroundResource(0);
            afterTextUpdate();
        }
    }

    /**
     * This changes the visibility of the TextView, not of layoutLeft. If the layout was hidden
     * through setVisibleLeft, the text stays hidden.
     */
    public void setTitleTextLeft(String text) {
        if (textLeft != null) {
            if (textLeft.getVisibility() != VISIBLE) {
                textLeft.setVisibility(VISIBLE);
            }
            textLeft.setText(text);
            textLeft.setBackgroundResource(0);
        }
    }

    public void setTitleTextLeft2(String text) {
        if (textLeft2 != null) {
            if (textLeft2.getVisibility() != VISIBLE) {
                textLeft2.setVisibility(VISIBLE);
            }
            textLeft2.setText(text);
            textLeft2.setBackgroundResource(0);
        }
    }

    public void setTitleTextRight(String text) {
        if (textRight != null) {
            if (textRight.getVisibility() != VISIBLE) {
                textRight.setVisibility(VISIBLE);
            }
            textRight.setText(text);
            textRight.setBackgroundResource(0);
        }
    }

    public void setTitleTextRight2(String text) {
        if (textRight2 != null) {
            if (textRight2.getVisibility() != VISIBLE) {
                textRight2.setVisibility(VISIBLE);
            }
            textRight2.setText(text);
            textRight2.setBackgroundResource(0);
        }
    }

    /**
     * Empty or null text makes the center layout INVISIBLE and leaves the previous text and
     * background in the TextView.
     */
    public void setTitleCenter(String text) {
        if (textCenter != null) {
            // TextUtils.isEmpty treats both null and "" as empty.
            if (!TextUtils.isEmpty(text)) {
                if (layoutCenter != null && layoutCenter.getVisibility() != VISIBLE) {
                    layoutCenter.setVisibility(VISIBLE);
                }

                textCenter.setText(text);
                textCenter.setBackgroundResource(0);
            } else {
                // The text is not cleared here, so showing the layout again through
                // setVisibleCenter brings back the old title.
                if (layoutCenter != null) {
                    layoutCenter.setVisibility(INVISIBLE);
                }
            }

        }
    }

    /**
     * Receives one of the ID constants for the tapped slot and is called from the per-slot click
     * handlers.
     */
    public interface OnTitleClickListener {
        void onCommonTitleClick(int id);
    }
}
