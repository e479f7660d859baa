/*
 * Builds and shows a modal dialog with an optional title, a text field and optional confirm and
 * cancel buttons. Callers chain the Builder's setters, call build(), then shown(). The dialog
 * keeps the builder's values in final fields and applies them only in onCreate, when initView
 * looks up the views of the inflated layout. On confirm, the trimmed field text is put in the
 * clicked button's tag before the confirm listener runs, so the listener reads the input with
 * view.getTag(). Touches outside and the Back key do not close it.
 */
package com.tellaza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tellaza.common.R;
import com.tellaza.common.utils.WordInputFilter;
import com.tellaza.common.widget.ClearInputEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonManualInputDialog extends Dialog {
    /**
     * Set in initView, so it stays null until onCreate has run; the confirm handler reads the
     * input from it.
     */
    private ClearInputEditText mDataEdt;
    /**
     * A null title, confirm text or cancel text hides the matching view in initView; all are fixed
     * once the dialog is constructed.
     */
    private final String TITLE;
    private final String CONFIRM_TEXT;
    private final String CANCEL_TEXT;
    private final OnConfirmClickListener ONCONFIRMCLICKLISTENER;
    private final OnCancelClickListener ONCANCELCLICKLISTENER;

    /**
     * Receives the confirm button itself, whose tag holds the trimmed input as a String.
     */
    public interface OnConfirmClickListener{
        public void onClick(View view);
    }

    public interface OnCancelClickListener{
        public void onClick(View view);
    }

    public static class Builder{
        private Context mContext;
        private String mTitle;
        private String mConfirmText;
        private String mCancelText;
        private OnConfirmClickListener mOnConfirmClickListener;
        private OnCancelClickListener mOnCancelClickListener;

        /**
         * Private, so instances come only from the static Builder(Context) factory below.
         */
        private Builder(Context context){
            mContext = context;
        }

        /**
         * The button text and its listener are set together; leaving the text null hides the
         * cancel button.
         */
        public Builder setOnCancelClickListener(String closeText, OnCancelClickListener onClickListener){
            mCancelText = closeText;
            mOnCancelClickListener = onClickListener;
            return this;
        }

        public Builder setOnConfirmClickListener(String fixText, OnConfirmClickListener onClickListener){
            mConfirmText = fixText;
            mOnConfirmClickListener = onClickListener;
            return this;
        }

        public Builder setTitle(String title){
            mTitle = title;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values.
         */
        public CommonManualInputDialog build(){
            return new CommonManualInputDialog(mContext,mTitle,mConfirmText,mCancelText,mOnConfirmClickListener,mOnCancelClickListener);
        }
    }

    /**
     * Shares the nested class's name, so callers write
     * CommonManualInputDialog.Builder(context).setTitle(...).
     */
    public static Builder Builder(Context context){
        return new Builder(context);
    }

    private CommonManualInputDialog(Context context, String title, String confirmText, String cancelText, OnConfirmClickListener onConfirmClickListener, OnCancelClickListener onCancelClickListener){
        super(context, R.style.custom_dialog_style);
        this.TITLE = title;
        this.CONFIRM_TEXT = confirmText;
        this.CANCEL_TEXT = cancelText;
        this.ONCONFIRMCLICKLISTENER = onConfirmClickListener;
        this.ONCANCELCLICKLISTENER = onCancelClickListener;
    }

    private void initView(){
        Button btn_confirm = findViewById(R.id.btn_confirm);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        TextView tv_title = findViewById(R.id.tv_title);
        mDataEdt = findViewById(R.id.enter_data);
        // Filters run in array order: WordInputFilter gets a pattern of emoji and symbol code
        // point ranges, then LengthFilter caps the text at 200 chars (UTF-16 units).
        mDataEdt.setFilters(new InputFilter[]{new WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]"),new InputFilter.LengthFilter(200)});

        if(TITLE != null){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(TITLE);
        }else{
            tv_title.setVisibility(View.GONE);
        }

        if(CONFIRM_TEXT != null){
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setText(CONFIRM_TEXT);
        }else{
            btn_confirm.setVisibility(View.GONE);
        }

        if(CANCEL_TEXT != null){
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(CANCEL_TEXT);
        }else{
            btn_cancel.setVisibility(View.GONE);
        }

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(ONCONFIRMCLICKLISTENER != null){
                    // The tag is set only when a listener exists; because of trim(), input of only
                    // spaces reaches the listener as an empty string.
                    v.setTag(mDataEdt.getText().toString().trim());
                    ONCONFIRMCLICKLISTENER.onClick(v);
                }
                // Reports the click to the Sensors Data auto-track helper after the listener has
                // run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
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
        setContentView(R.layout.common_dialog_manual_input);
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the dialog's own Back handling, so Back
            // does not dismiss it; other keys keep the default behaviour.
            return false; //默认返回 false
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls show() and returns this, so a builder chain can end in shown() and still keep the
     * dialog reference.
     */
    public CommonManualInputDialog shown(){
        show();
        return this;
    }
}
