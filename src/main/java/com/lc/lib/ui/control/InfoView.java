/*
 * Implements IControlShowInfoView as a frame layout that shows a title, an icon, a message line
 * and one action button, inflated from widget_infoview. bindView caches the child views, and
 * afterViewBind then attaches any main-button listener stored earlier, so setOnMainBtnClick works
 * before or after inflation. showInfo and showToSetInfo each refill the same views on every call.
 * showToSetInfo also turns the message line into a settings prompt via showNoDataPrompt. A
 * touchEventEnabled flag decides whether the view swallows touches or passes them on normally.
 */
package com.lc.lib.ui.control;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.btl.lf.control.IControlShowInfoView;
import com.lc.lib.ui.R;
import com.lc.lib.ui.base.LfFrameLayout;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.lib.ui.widget.GDButton;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.view.IBtn;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InfoView extends LfFrameLayout implements IControlShowInfoView {
    public TextView titleText;
    public TextView emptyMessageView;
    public GDButton mainButton;
    public ImageView iconView;
    /**
     * Kept so that a listener set before bindView runs can still be attached in afterViewBind.
     */
    public View.OnClickListener mainBtnClickListener;
    /**
     * Starts false, so by default onTouchEvent consumes every touch that reaches this view.
     */
    public boolean touchEventEnabled = false;

    public InfoView(Context context) {
        this(context, null);
    }

    public InfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindView(View rootLayout) {
        titleText = rootLayout.findViewById(R.id.infoview_title);
        mainButton = rootLayout.findViewById(R.id.infoview_mainbtn);
        iconView = rootLayout.findViewById(R.id.infoview_icon);
        emptyMessageView = rootLayout.findViewById(R.id.emptyview_message);
    }

    @Override
    public void afterViewBind(View rootLayout, Bundle savedInstanceState) {
        // Relies on bindView having already set mainButton; a null stored listener leaves the
        // button without a click handler.
        mainButton.setOnClickListener(mainBtnClickListener);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.widget_infoview;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here never intercepts, so children such as the button still receive
        // their touches.
        if (!touchEventEnabled)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so touches on the empty area do not reach views
        // behind this layout.
        if (!touchEventEnabled)
            return true;
        return super.onTouchEvent(event);
    }

    public void setOnMainBtnClick(View.OnClickListener listener) {
        this.mainBtnClickListener = listener;
        // Before inflation mainButton is still null, and only the stored field is set;
        // afterViewBind applies it later.
        if (mainButton != null)
            mainButton.setOnClickListener(listener);
    }

    public void setTouchEventAble(boolean HasTouchEvent) {
        this.touchEventEnabled = HasTouchEvent;
    }


    @Override
    public void showInfo(String info, String message, int imgId, IBtn... btnText) {
        if (info == null)
            titleText.setVisibility(View.GONE);
        else {
            titleText.setText(info);
            titleText.setVisibility(View.VISIBLE);
        }
        // Negative hides the icon, positive shows that drawable, and 0 leaves the icon exactly as
        // the previous call left it.
        if (imgId < 0)
            iconView.setVisibility(View.GONE);
        else if (imgId > 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(imgId);
        }
        if (emptyMessageView != null) {
            // Reset first so no text, click handler or clickability left by showNoDataPrompt
            // carries over; the line is shown again only for a non-null message.
            emptyMessageView.setText("");
            emptyMessageView.setVisibility(View.GONE);
            emptyMessageView.setOnClickListener(null);
            emptyMessageView.setClickable(false);
            if (message != null) {
                emptyMessageView.setText(message);
                emptyMessageView.setVisibility(View.VISIBLE);
            }
        }

        // Only the first IBtn is used. A null first element keeps the button's space with
        // INVISIBLE, while no arguments remove it with GONE.
        if (btnText != null && btnText.length > 0) {
            IBtn btn = btnText[0];
            if (btn == null)
                mainButton.setVisibility(View.INVISIBLE);
            else {
                mainButton.setVisibility(View.VISIBLE);
                mainButton.setText(btn.getText());
                mainButton.setVisibility(View.VISIBLE);
                // Replaces any listener set through setOnMainBtnClick. The click runs the IBtn's
                // own action first and then records the click for analytics.
                mainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        btn.onClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            mainButton.setVisibility(View.GONE);
        }

    }

    /**
     * 显示带有一个按钮的界面
     *
     * @param info 提示文字
     * @param imgId 图片id
     * @param btnText Btn
     */
    @Override
    public void showToSetInfo(String info, int imgId, IBtn... btnText) {
        if (info == null)
            titleText.setVisibility(View.GONE);
        else {
            titleText.setText(info);
            titleText.setVisibility(View.VISIBLE);
        }
        if (imgId < 0)
            iconView.setVisibility(View.GONE);
        else if (imgId > 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(imgId);
        }
        // Unlike showInfo, there is no message argument; the message line always shows the
        // settings prompt.
        showNoDataPrompt();
        if (btnText != null && btnText.length > 0) {
            IBtn btn = btnText[0];
            // Unlike showInfo, there is no null check on the first element before its text is
            // read.
            mainButton.setText(btn.getText());
            mainButton.setVisibility(View.VISIBLE);
            mainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    btn.onClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mainButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the message line with a fixed prompt string whose last three characters are drawn in
     * color2, and makes tapping it call ContextHelper.startAppSetting.
     */
    public final void showNoDataPrompt() {
        emptyMessageView.setVisibility(VISIBLE);
        String str = UIHelper.getString(R.string.aboveview_no_data_setting);
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIHelper.getColor(R.color.color2));
        // The span covers the final three characters. For a 10-character string that is indexes 7
        // to 10, so the string must be at least three characters long.
        spannableString.setSpan(colorSpan, str.length() - 3, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        emptyMessageView.setText(spannableString);
        emptyMessageView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ContextHelper.startAppSetting();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View getView() {
        // The layout itself is the view handed back to callers of the control interface.
        return this;
    }
}
