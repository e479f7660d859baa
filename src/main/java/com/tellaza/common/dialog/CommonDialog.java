/*
 * Shows a modal message dialog with an optional title, an optional message and up to two buttons;
 * each part is shown only when its text is non-null. Callers get a Builder from the static
 * Builder(Context) method, set the parts, then call build() and shown(). The constructor only
 * stores the values in final fields. onCreate inflates the layout, sizes the window to wrap its
 * content, and then lets initView apply the values. Neither an outside touch nor the back key
 * closes the dialog.
 */
package com.tellaza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tellaza.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonDialog extends Dialog{
    //标题
    private final String TITLE;
    //消息文本
    private final String MESSAGE;
    //确定按钮文本
    private final String CONFIRMTEXT;
    //取消按钮文本
    private final String CANCELTEXT;
    //确定按钮点击
    private final CommonDialog.OnConfirmClickListener ONCONFIRMCLICKLISTENER;
    //取消按钮点击
    private final CommonDialog.onCancelClickListener ONCANCELCLICKLISTENER;


    /**
     * Private so that instances come only from Builder.build(). Any argument may be null, and each
     * null hides the matching view.
     */
    private CommonDialog(Context context, String title, String message, String confirmText, String cancelText, OnConfirmClickListener confirmClickListener, onCancelClickListener cancelClickListener) {
        super(context,R.style.custom_dialog_style);
        TITLE = title;
        MESSAGE = message;
        CONFIRMTEXT = confirmText;
        CANCELTEXT = cancelText;
        ONCONFIRMCLICKLISTENER = confirmClickListener;
        ONCANCELCLICKLISTENER = cancelClickListener;
    }

    /**
     * 初始化view控件
     */
    private void initView() {
        Button confirmBtn = findViewById(R.id.btn_confirm);
        Button cancelBtn = findViewById(R.id.btn_cancel);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_message = findViewById(R.id.tv_message);
        // Without a title, the message is set to 15sp (setTextSize with a float uses sp units);
        // with a title, the message keeps the size from the layout.
        if (TITLE != null){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(TITLE);
        }else {
            tv_message.setTextSize(15f);
            tv_title.setVisibility(View.GONE);
        }
        // A null message hides the message view entirely, so a title-only dialog is possible.
        if (MESSAGE != null){
            tv_message.setText(MESSAGE);
        }else {
            tv_message.setVisibility(View.GONE);
        }
        if (CONFIRMTEXT != null){
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setText(CONFIRMTEXT);
        }else {
            confirmBtn.setVisibility(View.GONE);
        }
        if (CANCELTEXT != null){
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(CANCELTEXT);
        }else {
            cancelBtn.setVisibility(View.GONE);
        }

        confirmBtn.setOnClickListener( v-> {
            if(ONCONFIRMCLICKLISTENER != null)
                ONCONFIRMCLICKLISTENER.onClick(v);
            else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw new NullPointerException("clicklistener is not null");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancelBtn.setOnClickListener( v->{
            if(ONCANCELCLICKLISTENER != null)
                ONCANCELCLICKLISTENER.onClick(v);
            else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw new NullPointerException("clicklistener is not null");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        setCanceledOnTouchOutside(false);
        // Runs after setContentView, so the window wraps the inflated content in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT );
        initView();
        Log.i("ssssssss", "+++++++++");
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false for the back key skips Dialog's own back handling, so pressing back does
        // not cancel the dialog; other keys keep the default behaviour.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the dialog and returns the same instance, so calls can be chained from build().
     */
    public CommonDialog shown(){
        show();
        return this;
    }

    public static class Builder{
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mConfirmText;
        private String mCancelText;
        private CommonDialog.OnConfirmClickListener mOnConfirmClickListener;
        private CommonDialog.onCancelClickListener mOnCancelClickListener;

        private Builder(Context mContext) {
            this.mContext = mContext;
        }

        public CommonDialog.Builder setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public CommonDialog.Builder setMessage(String mMessage) {
            this.mMessage = mMessage;
            return this;
        }

        /**
         * Writes the same field as setMessage, so whichever of the two is called last wins.
         */
        public CommonDialog.Builder setText(String mMessage) {
            this.mMessage = mMessage;
            return this;
        }

        /**
         * Text and listener are set together; null text leaves the confirm button hidden.
         */
        public CommonDialog.Builder setOnConfirmClickListener(String confirmText, CommonDialog.OnConfirmClickListener mOnConfirmClickListener) {
            this.mConfirmText = confirmText;
            this.mOnConfirmClickListener = mOnConfirmClickListener;
            return this;
        }

        public CommonDialog.Builder setOnCancelClickListener(String cencelText, CommonDialog.onCancelClickListener mOnCancelClickListener) {
            this.mCancelText = cencelText;
            this.mOnCancelClickListener = mOnCancelClickListener;
            return this;
        }

        /**
         * Unset builder fields stay null, so build() on a fresh Builder gives a dialog with every
         * text view and button hidden.
         */
        public CommonDialog build() {
            return new CommonDialog(mContext, mTitle, mMessage, mConfirmText, mCancelText, mOnConfirmClickListener, mOnCancelClickListener);
        }
    }

    /**
     * The only way for outside code to get a Builder, because the Builder constructor is private.
     */
    public static CommonDialog.Builder Builder(Context mContext) {
        return new CommonDialog.Builder(mContext);
    }

    public interface OnConfirmClickListener{
        void onClick(View v);
    }

    public interface onCancelClickListener{
        void onClick(View v);
    }
}
