/*
 * Shows a modal agreement dialog whose body text has two tappable links: one opens the privacy
 * policy URL and the other the terms-of-service URL, each through an ACTION_VIEW intent. Callers
 * get a Builder from the static Builder(Context) method, set button text and listener pairs, then
 * call build() and shown(). The constructor only stores those values. onCreate inflates the
 * layout, and initView then reads the stored values to show or hide each button, wire the clicks
 * and cap the content height. Neither an outside touch nor the back key closes the dialog.
 */
package com.tellaza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tellaza.common.R;
import com.tellaza.common.utils.ClickSpanUtils;
import com.tellaza.common.utils.UserUtils;
import com.tellaza.common.widget.UrlClickableSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonAgreementDialog extends Dialog{
    /**
     * Holds the URL of the most recently tapped link; each span click overwrites it just before
     * parsing it.
     */
    private String url;
    //确定按钮文本
    private final String CONFIRMTEXT;
    //取消按钮文本
    private final String CANCELTEXT;
    //确定按钮点击
    private final CommonAgreementDialog.OnConfirmClickListener ONCONFIRMCLICKLISTENER;
    //取消按钮点击
    private final CommonAgreementDialog.onCancelClickListener ONCANCELCLICKLISTENER;

    /**
     * Private so that instances come only from Builder.build(); a null text makes initView hide
     * the matching button.
     */
    private CommonAgreementDialog(Context context, String confirmText, String cancelText, OnConfirmClickListener confirmClickListener, onCancelClickListener cancelClickListener) {
        super(context,R.style.custom_dialog_style);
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
        // A button appears only when its text was supplied. For example, if
        // setOnConfirmClickListener is never called, CONFIRMTEXT stays null and the confirm button
        // is GONE.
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

        // The agreement string is passed with two spans, each built with the string for its link
        // label; the URL each span opens is fetched from UserUtils when it is tapped, not when the
        // dialog is built.
        tv_title.setText(ClickSpanUtils.buildClickText(getContext().getString(R.string.private_agreement),
                new UrlClickableSpan(getContext().getString(R.string.setup_privacy_policy)){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        // Uri.parse takes whatever string getPrivacyPolicy returns, and
                        // startActivity hands it to an app that handles ACTION_VIEW for that URI.
                        url = UserUtils.INSTANCE.getPrivacyPolicy();
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        getContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                },new UrlClickableSpan(getContext().getString(R.string.setup_terms_service)){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        // Same flow as the privacy link, but it opens the terms-of-service URL.
                        url = UserUtils.INSTANCE.getServicePolicy();
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        getContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }));

        //点击屏蔽高亮
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        tv_title.setHighlightColor(Color.TRANSPARENT);

        RelativeLayout rl = findViewById(R.id.ly);
        // The cap is 80% of the display height in pixels, truncated to an int; on a 2400px tall
        // display maxHeight is 1920.
        final int maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
        // Posted so the check runs after a layout pass, when getMeasuredHeight holds a real value.
        // On that display, content measured at 2100px is cut to 1920, and shorter content keeps
        // its own height.
        rl.post(new Runnable() {
            @Override
            public void run() {
                if (rl.getMeasuredHeight() > maxHeight) {
                    rl.getLayoutParams().height = maxHeight;
                    rl.requestLayout();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_agreement_dialog);
        // Together with onKeyDown below, this means outside touches and the back key leave the
        // dialog open.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false for the back key skips Dialog's own back handling, so pressing back does
        // not cancel the dialog; all other keys keep the default behaviour.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the dialog and returns the same instance, so build().shown() can be chained and the
     * reference kept for a later dismiss().
     */
    public CommonAgreementDialog shown(){
        show();
        return this;
    }

    public static class Builder{
        private Context mContext;
        private String mConfirmText;
        private String mCancelText;
        private CommonAgreementDialog.OnConfirmClickListener mOnConfirmClickListener;
        private CommonAgreementDialog.onCancelClickListener mOnCancelClickListener;

        private Builder(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Text and listener are set as a pair; passing null text hides the confirm button whatever
         * listener is given.
         */
        public CommonAgreementDialog.Builder setOnConfirmClickListener(String confirmText, CommonAgreementDialog.OnConfirmClickListener mOnConfirmClickListener) {
            this.mConfirmText = confirmText;
            this.mOnConfirmClickListener = mOnConfirmClickListener;
            return this;
        }

        public CommonAgreementDialog.Builder setOnCancelClickListener(String cencelText, CommonAgreementDialog.onCancelClickListener mOnCancelClickListener) {
            this.mCancelText = cencelText;
            this.mOnCancelClickListener = mOnCancelClickListener;
            return this;
        }

        public CommonAgreementDialog build() {
            return new CommonAgreementDialog(mContext, mConfirmText, mCancelText, mOnConfirmClickListener, mOnCancelClickListener);
        }
    }

    /**
     * Static factory named like the nested class; it is the only way outside code can create a
     * Builder, because the Builder constructor is private.
     */
    public static CommonAgreementDialog.Builder Builder(Context mContext) {
        return new CommonAgreementDialog.Builder(mContext);
    }

    public interface OnConfirmClickListener{
        void onClick(View v);
    }

    public interface onCancelClickListener{
        void onClick(View v);
    }
}
