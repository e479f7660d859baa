/*
 * Abstract base for a dialog with a title, two buttons and a "notice again" checkbox. bindView
 * finds the views, and afterViewBind fills the title and right button text and wires both buttons,
 * so afterViewBind needs bindView to have run first. Each button passes the checkbox state to its
 * abstract callback, dismisses, and then reports the click to Sensors Data tracking.
 */
package com.lc.base.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lc.base.BaseDialog;
import com.lc.base.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 带有忽略选择框的弹出框
 */
public abstract class IgnoreCheckDialog extends BaseDialog {

    public CheckBox checkBox;
    public TextView titleView;

    public Button leftButton;
    public Button rightButton;

    public String title;
    public String rightButtonText;

    public IgnoreCheckDialog(@NonNull Context context, String title, String rightButton) {
        // The strings are only stored here; they reach the views in afterViewBind.
        super(context, R.style.lf_dialog_theme);
        this.title = title;
        rightButtonText = rightButton;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_ignore_text;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        checkBox = view.findViewById(R.id.cb_notice_again);
        titleView = view.findViewById(R.id.textView);
        leftButton = view.findViewById(R.id.dialog_btn_left);
        rightButton = view.findViewById(R.id.dialog_btn_right);
    }

    @Override
    public void afterViewBind(View view, Bundle savedInstanceState) {
        super.afterViewBind(view, savedInstanceState);

        titleView.setText(title);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The callback runs before dismiss. The checkbox value is read at click time, not
                // when the dialog opened.
                onCancel(checkBox.isChecked());
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only the right button's label is replaced; the left button keeps the text from the
        // layout.
        rightButton.setText(rightButtonText);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same order as the left button: callback, then dismiss, then tracking.
                onEnsure(checkBox.isChecked());
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /***
     * 提示被忽略时执行
     */
    public abstract void onCancel(boolean isNoticeAgain);

    /***
     * 确认时执行
     */
    public abstract void onEnsure(boolean isNoticeAgain);
}
