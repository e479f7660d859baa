/*
 * Builds and shows a modal app-update prompt with a version name, a version code, a description,
 * an update button and an optional close icon. The Builder gathers the strings and two listeners,
 * and build() hands them to the private constructor. onCreate sets the layout and calls initView
 * to fill in the texts and connect the clicks. Back and outside touches do not close the dialog,
 * so closing it is left to the two listeners.
 */
package com.tellaza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tellaza.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonUpdateDialog extends Dialog {
    private final String versionName;
    /**
     * The version code is a String and is shown exactly as given, with no number formatting.
     */
    private final String versionCode;
    private final String description;
    private final String updateText;
    private final OnUpdateClickListener onUpdateClickListener;
    private final OnCancelClickListener onCancelClickListener;

    private CommonUpdateDialog(@NonNull Context context, String versionName, String versionCode, String description, String updateText, OnUpdateClickListener onUpdateClickListener, OnCancelClickListener onCancelClickListener) {
        super(context, R.style.custom_dialog_style);
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.description = description;
        this.updateText = updateText;
        this.onUpdateClickListener = onUpdateClickListener;
        this.onCancelClickListener = onCancelClickListener;
    }

    private void initView() {
        final Button btnUpdate = findViewById(R.id.btn_update);
        final ImageView ivCancel = findViewById(R.id.iv_update_cancel);
        final TextView tvVersionName = findViewById(R.id.tv_version_name);
        final TextView tvVersionCode = findViewById(R.id.tv_version_code);
        final TextView tvDescription = findViewById(R.id.tv_update_desc);

        // A null version or description leaves the layout's own text in that view. Unlike the
        // button, these views are never hidden.
        if (this.versionName != null) {
            tvVersionName.setText(this.versionName);
        }

        if (this.versionCode != null) {
            tvVersionCode.setText(this.versionCode);
        }

        if (this.description != null) {
            tvDescription.setText(this.description);
        }

        // Without updateText the update button is hidden, whether or not an update listener was
        // set.
        if (this.updateText != null) {
            btnUpdate.setText(this.updateText);
        } else {
            btnUpdate.setVisibility(View.GONE);
        }

        // The icon's visibility follows the listener, not any text. Without a cancel listener
        // there is no close icon, which leaves the update button as the only click path out.
        if (this.onCancelClickListener == null) {
            ivCancel.setVisibility(View.GONE);
        } else {
            ivCancel.setVisibility(View.VISIBLE);
        }

        // If updateText is set but there is no update listener, a tap logs the click and then
        // throws NullPointerException.
        btnUpdate.setOnClickListener((v)-> {
            if (this.onUpdateClickListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw new NullPointerException("clicklistener is not null");
            } else {
                this.onUpdateClickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivCancel.setOnClickListener((v)-> {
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
        super.onCreate(savedInstanceState);
        // initView must follow setContentView so the findViewById lookups resolve. No window size
        // is set here, so the size comes from the layout and custom_dialog_style.
        this.setContentView(R.layout.common_dialog_update);
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is not passed to Dialog, so the key is never tracked and onBackPressed is not
        // reached on key-up. The dialog stays open on Back, and all other keys keep the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * This factory shares the nested class's name. The Builder constructor is private, so this is
     * how callers get a Builder.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    /**
     * Shows the dialog and returns it, so build().shown() keeps the reference for a later
     * dismiss().
     */
    public CommonUpdateDialog shown() {
        this.show();
        return this;
    }

    public static class Builder {
        private Context mContext;

        private String mVersionName;
        private String mVersioncode;
        private String mDescription;
        private String mUpdateText;
        private OnUpdateClickListener mOnUpdateClickListener;
        private OnCancelClickListener mOnCancelClickListener;

        private Builder(Context context) {
            this.mContext = context;
        }

        public Builder setVersionName(String versionName) {
            this.mVersionName = versionName;
            return this;
        }

        /**
         * The value is stored in mVersioncode and passed to the constructor as the versionCode
         * argument.
         */
        public Builder setVersionCode(String versioncode) {
            this.mVersioncode = versioncode;
            return this;
        }

        public Builder setDescription(String description) {
            this.mDescription = description;
            return this;
        }

        public Builder setUpdateText(String updateText) {
            this.mUpdateText = updateText;
            return this;
        }

        /**
         * The button label is set separately with setUpdateText, and both are needed for a working
         * update button.
         */
        public Builder setOnUpdateClickListener(OnUpdateClickListener listener) {
            this.mOnUpdateClickListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(OnCancelClickListener listener) {
            this.mOnCancelClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current values.
         */
        public CommonUpdateDialog build() {
            return new CommonUpdateDialog(this.mContext, this.mVersionName, this.mVersioncode, this.mDescription, this.mUpdateText, this.mOnUpdateClickListener, this.mOnCancelClickListener);
        }
    }

    public interface OnUpdateClickListener {
        void onClick(View v);
    }

    public interface OnCancelClickListener {
        void onClick(View v);
    }
}
