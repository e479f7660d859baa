/*
 * Builds a modal dialog with an optional icon, title, message, and confirm and cancel buttons,
 * each button with its own listener. The Builder keeps the values, build() passes them to the
 * private constructor, and onCreate inflates the layout and applies them in initView, hiding each
 * text part left null. Each button runs its listener, then reports the click to the Sensors Data
 * helper. Touches outside and the Back key do not close it.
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

public class CommonScanDialog extends Dialog {
    private final int ICON;
    private final String TITLE;
    private final String MESSAGE;
    private final String CONFIRMTEXT;
    private final String CANCELTEXT;
    private final OnConfirmClickListener ONCONFIRMCLICKLISTENER;
    private final onCancelClickListener ONCANCELCLICKLISTENER;

    public interface OnConfirmClickListener{
        public void onClick(View view);
    }

    public interface onCancelClickListener{
        public void onClick(View view);
    }

    public static class Builder{
        private Context mContext;
        private Integer mIcon;
        private String mTitle;
        private String mMessage;
        private String mConfirmText;
        private String mCancelText;
        private OnConfirmClickListener mOnConfirmClickListener;
        private onCancelClickListener mOnCancelClickListener;

        private Builder(Context context){
            mContext = context;
        }

        public Builder getIcon(){
            return this;
        }

        /**
         * Takes a drawable resource id; initView shows the icon only for a non-zero id.
         */
        public Builder setIcon(Integer icon){
            mIcon = icon;
            return this;
        }

        public Builder setMessage(String message){
            mMessage = message;
            return this;
        }

        /**
         * Text and listener are set together; a null text hides the cancel button.
         */
        public Builder setOnCancelClickListener(String closeText, onCancelClickListener onClickListener){
            mCancelText = closeText;
            mOnCancelClickListener = onClickListener;
            return this;
        }

        /**
         * A null text hides the confirm button; the listener gets the clicked button as its view.
         */
        public Builder setOnConfirmClickListener(String fixText, OnConfirmClickListener onClickListener){
            mConfirmText = fixText;
            mOnConfirmClickListener = onClickListener;
            return this;
        }

        public Builder setTitle(String title){
            mTitle = title;
            return this;
        }

        public CommonScanDialog build(){
            return new CommonScanDialog(mContext,mIcon,mTitle,mMessage,mConfirmText,mCancelText,mOnConfirmClickListener,mOnCancelClickListener);
        }
    }

    public static Builder Builder(Context context){
        return new Builder(context);
    }

    private CommonScanDialog(Context context, int icon, String title, String message, String confirmText, String cancelText, OnConfirmClickListener onConfirmClickListener, onCancelClickListener onCancelClickListener){
        super(context, R.style.custom_dialog_style);
        this.ICON = icon;
        this.TITLE = title;
        this.MESSAGE = message;
        this.CONFIRMTEXT = confirmText;
        this.CANCELTEXT = cancelText;

        this.ONCONFIRMCLICKLISTENER = onConfirmClickListener;
        this.ONCANCELCLICKLISTENER = onCancelClickListener;
    }

    private void initView(){
        ImageView dialog_icon = findViewById(R.id.dialog_icon);
        Button btn_confirm = findViewById(R.id.btn_confirm);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_message = findViewById(R.id.tv_message);

        // A zero id leaves the icon view at its layout visibility; any other id is made visible
        // and loaded with setImageResource.
        if(ICON != 0){
            dialog_icon.setVisibility(View.VISIBLE);
            dialog_icon.setImageResource(ICON);
        }

        if(TITLE != null){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(TITLE);
        }else{
            // With no title the message is resized to 15 (setTextSize uses sp); with a title it
            // keeps the size from the layout.
            tv_message.setTextSize(15);
            tv_title.setVisibility(View.GONE);
        }

        if(MESSAGE != null){
            tv_message.setText(MESSAGE);
        }else{
            tv_message.setVisibility(View.GONE);
        }

        // The confirm button is only given text or hidden, so when shown its visibility comes from
        // the layout, while cancel is made visible explicitly.
        if(CONFIRMTEXT != null){
            btn_confirm.setText(CONFIRMTEXT);
        }else{
            btn_confirm.setVisibility(View.GONE);
        }

        if(CANCELTEXT != null){
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(CANCELTEXT);
        }else{
            btn_cancel.setVisibility(View.GONE);
        }

        // The caller's listener runs first, then the click is reported to the tracking helper.
        btn_confirm.setOnClickListener(v -> {
            if(ONCONFIRMCLICKLISTENER != null){
                ONCONFIRMCLICKLISTENER.onClick(v);
            }else{
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw new NullPointerException("clicklistener is not null");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_cancel.setOnClickListener(v -> {
            if(ONCANCELCLICKLISTENER != null){
                ONCANCELCLICKLISTENER.onClick(v);
            }else{
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw new NullPointerException("clicklistener is not null");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before initView, because findViewById finds nothing until the layout
        // is inflated.
        setContentView(R.layout.common_dialog_scan);
        // Together with onKeyDown, this leaves the buttons or code holding the reference as the
        // only ways to close the dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false without calling super skips the dialog's Back handling, so Back does not
        // dismiss it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false; //默认返回 false
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls show() and returns this, so a builder chain can end here and keep the dialog
     * reference.
     */
    public CommonScanDialog shown(){
        show();
        return this;
    }
}
