/*
 * Builds and shows a modal alert with two buttons, where the title, the message and each button
 * label are optional. The nested Builder collects the strings and listeners, and build() passes
 * them to the private constructor. onCreate sets the layout and calls initView, which hides each
 * view whose text is null and connects the buttons to the caller's listeners. Neither Back nor a
 * touch outside closes the dialog, so callers close it from their listeners using the reference
 * returned by build() or shown().
 */
package com.tellaza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tellaza.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonSettingDialog extends Dialog {
    /**
     * All six values are fixed at construction. A null string hides the matching view rather than
     * leaving the layout's own text in place.
     */
    private final String title;
    private final String message;
    private final String confirmText;
    private final String cancelText;
    private final OnConfirmClickListener onConfirmClickListener;
    private final onCancelClickListener onCancelClickListener;

    private CommonSettingDialog(@NonNull Context context, String title, String message, String confirmText, String cancelText, OnConfirmClickListener onConfirmClickListener, onCancelClickListener onCancelClickListener) {
        super(context, R.style.custom_dialog_style);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.onConfirmClickListener = onConfirmClickListener;
        this.onCancelClickListener = onCancelClickListener;
    }

    private void initView() {
        final Button btnConfirm = findViewById(R.id.btn_confirm);
        final Button btnCancel = findViewById(R.id.btn_cancel);
        final TextView tvTitle = findViewById(R.id.tv_title);
        final TextView tvMessage = findViewById(R.id.tv_message);

        // With no title, the message text is set to size 15 and the title view is removed, so a
        // message-only dialog uses its own text size.
        if (this.title != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(this.title);
        } else {
            tvMessage.setTextSize(15);
            tvTitle.setVisibility(View.GONE);
        }

        if (this.message != null) {
            tvMessage.setText(this.message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        if (this.confirmText != null) {
            btnCancel.setVisibility(View.VISIBLE);
            btnConfirm.setText(this.confirmText);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }

        if (this.cancelText != null) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(this.cancelText);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        // A button that has a label but no listener throws NullPointerException when tapped, after
        // the click is logged. Give a listener with every label passed to the Builder.
        btnConfirm.setOnClickListener((v)-> {
            if (this.onConfirmClickListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw new NullPointerException("clicklistener is not null");
            } else {
                this.onConfirmClickListener.onClick(v);
            }
            // The analytics click is recorded after the listener returns, so a click whose
            // listener throws is recorded only by the tracking call in the null branch, not here.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        btnCancel.setOnClickListener((v)-> {
            if (this.onCancelClickListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw new NullPointerException("clicklistener is not null");
            } else {
                this.onCancelClickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run after setContentView, because findViewById only finds views once the
        // layout is set. The WRAP_CONTENT window size makes the dialog fit its content.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_setting_dialog);
        this.setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is not passed to the superclass, so Dialog never starts tracking the key and the
        // key-up path that calls onBackPressed is skipped. Back therefore leaves the dialog open,
        // and all other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * This static factory shares the nested class's name, so call sites read
     * CommonSettingDialog.Builder(context). The Builder constructor is private, so this is the
     * only way to get a Builder.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    /**
     * Shows the dialog and returns it, so a caller can write build().shown() and keep the
     * reference for a later dismiss().
     */
    public CommonSettingDialog shown() {
        this.show();
        return this;
    }

    public static class Builder {
        private Context mContext;

        private String mTitle;
        private String mMessage;
        private String mConfirmText;
        private String mCancelText;
        private OnConfirmClickListener mOnConfirmClickListener;
        private onCancelClickListener mOnCancelClickListener;

        private Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * Writes the same field as setMessage, so whichever of the two is called last supplies the
         * message.
         */
        public Builder setText(String text) {
            this.mMessage = text;
            return this;
        }

        /**
         * The label and the listener are stored together. A null label hides the button even if a
         * listener is given.
         */
        public Builder setOnConfirmClickListener(String confirmText, OnConfirmClickListener listener) {
            this.mConfirmText = confirmText;
            this.mOnConfirmClickListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(String cancelText, onCancelClickListener listener) {
            this.mCancelText = cancelText;
            this.mOnCancelClickListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the current values, so one Builder can produce several
         * dialogs.
         */
        public CommonSettingDialog build() {
            return new CommonSettingDialog(this.mContext, this.mTitle, this.mMessage, this.mConfirmText, this.mCancelText, this.mOnConfirmClickListener, this.mOnCancelClickListener);
        }
    }

    public interface OnConfirmClickListener {
        void onClick(View v);
    }

    public interface onCancelClickListener {
        void onClick(View v);
    }
}
