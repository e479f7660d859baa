/*
 * A list row that inflates a fixed layout into itself, then finds its child views, wires their
 * clicks and sets the name view's clickability, in that order, in the constructor. The right side
 * shows the name text, an image, a loading spinner or a switch: showing a name, showing the
 * spinner or selecting the switch hides the others. Enabled state is pushed to the whole subtree
 * through UIHelper, and the arrow on subTv follows the enabled or clickable state. Clicks on the
 * switch and on the name go to optional listeners, with the row itself as the view, and are then
 * reported to the analytics helper.
 */
package com.lc.lib.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lc.lib.ui.R;
import com.lc.lib.ui.helper.UIHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 为列表item提供统一的界面，和状态设置
 *
 */
public class CommonItem extends RelativeLayout {

    /**
     * Called when the name view is clicked. Assigning this field directly does not update the name
     * view's clickability; setOnFailedClickListener does.
     */
    public onFaliledListenter failedClickListener;
    public OnSwitchClickListener switchClickListener;

    public interface onFaliledListenter {
        void onFailedClick(View view);
    }

    public interface OnSwitchClickListener {
        void onCommonSwitchClick(View view);
    }

    public View topLine;
    public View bottomLine;
    public TextView titleTv;
    public TextView nameTv;
    /**
     * 可以显示文字和图标
     */
    public TextView subTv;
    public ImageView imgIv;
    /**
     * 加载提示
     */
    public ProgressBar loadingPb;
    /**
     * 开关
     */
    public TextView switchTv;

    public CommonItem(Context context) {
        this(context, null);
    }

    public CommonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout to this view, so the findViewById calls in initViews find its
        // children. initViews must run before setClickListeners, which uses switchTv and nameTv
        // without null checks.
        LayoutInflater.from(context).inflate(R.layout.widget_ui_common_item, this);
        initViews();
        setClickListeners();
        // Must follow setClickListeners. Setting a click listener makes nameTv clickable, and this
        // resets it to false while no failed listener is set.
        setNameTvOnClickable();
    }

    private void setImageVisible(boolean visible) {
        if (imgIv == null) {
            return;
        }
        imgIv.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isSwitchSelected() {
        return switchTv != null && switchTv.isSelected();
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params have no margins are left unchanged. requestLayout is needed
        // because the params are edited in place, which does not trigger a new layout.
        if (v.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams p = (MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public final void initViews() {
        topLine = findViewById(R.id.top_line);
        bottomLine = findViewById(R.id.bottom_line);
        nameTv = findViewById(R.id.name_tv);
        subTv = findViewById(R.id.sub_tv);
        titleTv = findViewById(R.id.title_tv);
        imgIv = findViewById(R.id.img_iv);
        loadingPb = findViewById(R.id.loading_pb);
        switchTv = findViewById(R.id.switch_tv);
    }

    /**
     * The subtree's enabled state goes to UIHelper. The right arrow on subContentView is shown
     * only when enabled. A null subContentView skips the arrow step.
     */
    public final void applyEnabledState(boolean isEnable, ViewGroup contentView, TextView subContentView) {
        UIHelper.setEnabledSub(isEnable, contentView);
        if (subContentView == null) {
            return;
        }
        if (isEnable) {
            subContentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
        } else {
            subContentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public final void setClickListeners() {
        switchTv.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (switchClickListener != null) {
                    // Passes the whole row rather than the clicked switch view, so one listener
                    // can tell rows apart.
                    switchClickListener.onCommonSwitchClick(CommonItem.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nameTv.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (failedClickListener != null) {
                    failedClickListener.onFailedClick(CommonItem.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public String getName() {
        if (nameTv == null) {
            return "";
        }
        return nameTv.getText().toString();
    }

    public void setBottomLineLeftMargin(int marginLeft) {
        if (bottomLine == null) {
            return;
        }
        // Converts dp to pixels and truncates. For example, 16 at density 2.0 gives 32 px. The
        // top, right and bottom margins are set to 0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginLeft, bottomLine.getContext().getResources().getDisplayMetrics());
        setMargins(bottomLine, margin, 0, 0, 0);
    }

    public void setBottomLineVisible(boolean visible) {
        if (bottomLine == null) {
            return;
        }
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }

    @SuppressLint("ResourceType")
    public void setCompoundDrawableLeft(@DrawableRes int drawableRes) {
        if (titleTv == null) {
            return;
        }
        // Setting a left icon on the title also hides the bottom divider, whatever drawableRes is.
        bottomLine.setVisibility(GONE);
        // Ids of 0 or below clear the icon and its padding. Any other id gets a 13dp gap before
        // the text.
        if (drawableRes <= 0) {
            titleTv.setCompoundDrawablePadding(0);
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            titleTv.setCompoundDrawablePadding(UIHelper.dp2px(13));
            titleTv.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        }
    }

    /**
     * Hides all four right-side views. The arrow on subTv is left as it is.
     */
    public void setImageInVisible() {
        setImageVisible(false);
        setNameVisible(false);
        setSwitchVisible(false);
        setLoadingVisible(false);
    }

    /**
     * Changes enabled state only. Clickability and the arrow stay as they are.
     */
    public void setIteEnableWithoutClickEnable(boolean isEnable) {
        applyEnabledState(isEnable, this, null);
    }

    /**
     * The arrow is shown exactly when the row can be clicked.
     */
    public void setItemClickable(boolean isClickable) {
        this.setClickable(isClickable);
        setSubVisible(isClickable);
    }

    public void setItemEnable(boolean isEnable) {
        applyEnabledState(isEnable, this, subTv);
        // Clickability follows enabled state, so a disabled row ignores taps.
        this.setClickable(isEnable);
    }

    public void setItemNoAuthority() {
        setName(R.string.common_no_authority);
        // Disables the whole subtree, title included, so setTitleEnable(true) must come after it
        // to re-enable only the title.
        setItemEnable(false);
        setTitleEnable(true);
    }

    public void setItemOffLine() {
        setName(R.string.common_offline);
        setItemEnable(false);
    }

    public void setItemOffLine(@StringRes int errResId) {
        setName(errResId);
        setItemEnable(false);
    }

    public void setLoadingVisible(boolean visible) {
        if (loadingPb != null) {
            // If loadingPb is null, nothing changes, not even the other views. Hiding the spinner
            // does not re-show anything.
            loadingPb.setVisibility(visible ? VISIBLE : GONE);
            if (visible) {
                setNameVisible(false);
                setSwitchVisible(false);
                setImageVisible(false);
            }
        }
    }

    public void setName(@StringRes int string) {
        if (nameTv == null) {
            return;
        }
        // Ids of 0 or below are ignored, so the previous text and visibility remain.
        if (string > 0) {
            nameTv.setText(string);
            setNameVisible(true);
            setImageVisible(false);
            setLoadingVisible(false);
            setSwitchVisible(false);
        }
    }

    public void setNameRedDot(boolean isEnable, @DrawableRes int drawableRight) {
        if (nameTv == null) {
            return;
        }
        if (isEnable) {
            // drawableRight is shown as given. Passing 0 clears the right icon, the same as
            // disabling.
            nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);
        } else {
            nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setNameRightMargin(int margin) {
        if (nameTv == null) {
            return;
        }
        // Sets only the right margin in dp. For example, 8 at density 3.0 gives 24 px, and the
        // left, top and bottom margins become 0.
        int marginR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, nameTv.getContext().getResources().getDisplayMetrics());
        setMargins(nameTv, 0, 0, marginR, 0);
    }

    public void setNameTvOnClickable() {
        nameTv.setClickable(failedClickListener != null);
    }

    public void setNameVisible(boolean visible) {
        if (nameTv == null) {
            return;
        }
        nameTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNoArrowName(@StringRes int string) {
        setName(string);
        // Shows the name with no arrow. Useful because setName by itself leaves the arrow as it
        // was.
        setSubVisible(false);
        setLoadingVisible(false);
    }

    public void setOnFailedClickListener(onFaliledListenter l) {
        this.failedClickListener = l;
        // Refreshes clickability so taps on the name reach the new listener. Passing null makes
        // the name not clickable.
        setNameTvOnClickable();
    }

    public void setOnSwitchClickListener(OnSwitchClickListener l) {
        this.switchClickListener = l;
    }

    public void setRightDrawableCheck(boolean isCheckd) {
        // The empty text shows the name view and hides the image, spinner and switch, so only the
        // check icon remains.
        setName("");
        if (isCheckd) {
            nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_icon_nav_back, 0);
        } else {
            nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setSubVisible(boolean visible) {
        if (subTv == null) {
            return;
        }
        if (visible) {
            subTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
        } else {
            subTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setSwitchEnable(boolean isEnalbe) {
        if (switchTv == null) {
            return;
        }
        switchTv.setEnabled(isEnalbe);
    }

    public void setSwitchSelected(boolean isSelected) {
        if (switchTv == null) {
            return;
        }
        // Selecting also switches the row to switch mode: the switch is shown, the name and
        // spinner are hidden and the arrow is removed.
        switchTv.setSelected(isSelected);
        setSwitchVisible(true);
        setNameVisible(false);
        setLoadingVisible(false);
        setSubVisible(false);
    }

    public void setSwitchVisible(boolean visible) {
        if (switchTv == null) {
            return;
        }
        switchTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(@StringRes int string) {
        if (titleTv == null) {
            return;
        }
        if (string > 0) {
            titleTv.setText(string);
        }
    }

    public void setTitle(String string) {
        if (titleTv != null && string != null) {
            titleTv.setText(string);
        }
    }

    public TextView getTittle() {
        return titleTv;
    }

    public void setTitleEnable(boolean isEnable) {
        if (titleTv == null) {
            return;
        }
        titleTv.setEnabled(isEnable);
    }

    public void setTitleSize(int dimen) {
        if (titleTv == null) {
            return;
        }
        if (dimen > 0) {
            // dimen is a dimension resource id. It is resolved to pixels and applied as px, so it
            // is not scaled again. Values of 0 or below leave the size unchanged.
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(dimen));
        }
    }

    public void setTopLineVisible(boolean visible) {
        if (topLine == null) {
            return;
        }
        topLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setName(String string) {
        // A null string is ignored, but an empty string is accepted and still hides the other
        // right-side views.
        if (nameTv != null && string != null) {
            nameTv.setText(string);
            setNameVisible(true);
            setImageVisible(false);
            setLoadingVisible(false);
            setSwitchVisible(false);
        }
    }

    public void setNameRedDot(boolean isEnable) {
        if (nameTv == null) {
            return;
        }
        if (isEnable) {
            // Same as the two-argument version, but with a fixed new-message icon.
            nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_newmessage, 0);
        } else {
            nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

}
