/*
 * Shows a dialog of text only, pinned to the top of the screen and sized to its content, with an
 * optional title and message. A Builder collects both strings and build() passes them to the
 * private constructor. onCreate inflates the layout, sets window placement and then fills the
 * views in initView. It has no buttons, and neither Back nor an outside touch closes it, so the
 * code holding the reference must dismiss it.
 */
package com.tellaza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tellaza.common.R;

public class CommonPermissionDialog extends Dialog {
    private final String TITLE;
    private final String MESSAGE;

    public interface OnConfirmClickListener{
        public void onClick(View view);
    }

    public interface onCancelClickListener{
        public void onClick(View view);
    }

    public static class Builder{
        private Context mContext;
        private String mTitle;
        private String mMessage;

        private Builder(Context context){
            mContext = context;
        }

        public Builder setMessage(String message){
            mMessage = message;
            return this;
        }

        public Builder setTitle(String title){
            mTitle = title;
            return this;
        }

        public CommonPermissionDialog build(){
            return new CommonPermissionDialog(mContext,mTitle,mMessage);
        }
    }

    public static Builder Builder(Context context){
        return new Builder(context);
    }

    private CommonPermissionDialog(Context context, String title, String message){
        super(context, R.style.custom_permission_dialog_style);

        this.TITLE = title;
        this.MESSAGE = message;
    }

    private void initView(){
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_message = findViewById(R.id.tv_message);

        if(TITLE != null){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(TITLE);
        }else{
            // With no title the message is resized to 15 (setTextSize uses sp); with a title it
            // keeps the size from the layout.
            tv_message.setTextSize(15);
            tv_title.setVisibility(View.GONE);
        }

        // A title with a null message leaves only the title visible.
        if(MESSAGE != null){
            tv_message.setText(MESSAGE);
        }else{
            tv_message.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_permission);
        // Window gravity and size are set after setContentView: TOP pins the dialog to the
        // screen's top edge and WRAP_CONTENT on both axes sizes it to the layout.
        getWindow().setGravity(Gravity.TOP);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        initView();
        Log.i("ssssssss","+++++++++Permission");
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the dialog's Back handling, so Back does
            // not close it.
            return false; //默认返回 false
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls show() and returns this, so a builder chain can end here and keep the reference.
     */
    public CommonPermissionDialog shown(){
        show();
        return this;
    }
}
