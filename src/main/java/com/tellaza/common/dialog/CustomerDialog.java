/*
 * Builds and shows a modal alert with an optional title, message, confirm button and cancel
 * button, and rearranges the buttons to fit their labels. The Builder collects the strings and
 * listeners, and build() passes them to the private constructor. onCreate sets the layout and
 * calls initView. initView hides views whose text is null, connects the clicks to the listeners,
 * and posts a task that runs once the buttons are laid out. That task places the buttons side by
 * side, or stacks them if a label wrapped. Back and outside touches do not close the dialog.
 */
package com.tellaza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tellaza.common.R;
import com.tellaza.common.utils.photoutil.UIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomerDialog extends Dialog {
    /**
     * The strings and listeners are fixed at construction. A null string hides the matching view.
     */
    private final String title;
    private final String message;
    private final String confirmText;
    private final String cancelText;
    private final OnConfirmClickListener onConfirmClickListener;
    private final onCancelClickListener onCancelClickListener;

    private CustomerDialog(@NonNull Context context, String title, String message, String confirmText, String cancelText, OnConfirmClickListener onConfirmClickListener, onCancelClickListener onCancelClickListener) {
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
        // The orientation and child order of this container are replaced by the posted task below,
        // whatever the layout defined.
        LinearLayout ll = findViewById(R.id.btn_ll);
        if (this.title != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(this.title);
        } else {
            // With no title, the message is set to size 15 and the title view is removed.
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

        // A button that has a label but no listener logs the click and then throws
        // NullPointerException when tapped.
        btnConfirm.setOnClickListener((v)-> {
            if (this.onConfirmClickListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw new NullPointerException("clicklistener is not null");
            } else {
                this.onConfirmClickListener.onClick(v);
            }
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

        // Stack the buttons vertically once either label wraps, otherwise lay them side by side
        ll.post(new Runnable() {
            @Override
            public void run() {
                // post defers this check until after a layout pass, when getLayout can report
                // wrapped lines. A button set to GONE may never be laid out and have a null
                // layout, which is why the null checks are needed. For example, a cancel label
                // that wraps to 2 lines gives getLineCount 2 > 1 and takes the stacked branch.
                if ((btnCancel.getLayout() != null && btnCancel.getLayout().getLineCount()>1)||(btnConfirm.getLayout() != null && btnConfirm.getLayout().getLineCount()>1)) {
                    ll.setOrientation(LinearLayout.VERTICAL);
                    // Each button gets full width and a fixed 45 height through UIUtils.dip2px.
                    // Both buttons receive this same lp object, so the 16 top margin set after
                    // btnCancel takes it also applies to btnCancel.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(getContext(), 45));
                    btnCancel.setLayoutParams(lp);
                    // Stacked labels are forced onto one line and cut with an end ellipsis, so the
                    // wrapping that chose this branch does not happen again.
                    btnCancel.setSingleLine(true);
                    btnCancel.setEllipsize(TextUtils.TruncateAt.END);
                    lp.setMargins(0, UIUtils.dip2px(getContext(), 16), 0, 0);
                    btnConfirm.setLayoutParams(lp);
                    btnConfirm.setSingleLine(true);
                    btnConfirm.setEllipsize(TextUtils.TruncateAt.END);
                    // The buttons must be removed first, because addView throws
                    // IllegalStateException for a view that already has a parent. Re-adding them
                    // puts confirm on top and cancel below.
                    ll.removeAllViews();
                    ll.addView(btnConfirm);
                    ll.addView(btnCancel);
                } else {
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    // A zero width with weight 1 gives each button half the row.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, UIUtils.dip2px(getContext(), 45),1);
                    lp.setMarginEnd(UIUtils.dip2px(getContext(),8));
                    btnCancel.setLayoutParams(lp);
                    btnCancel.setSingleLine(true);
                    // A new lp is needed here, because reusing the first one would also give
                    // confirm the end margin set for cancel. The 8 end margin on cancel plus the 8
                    // start margin on confirm leave a 16 gap between the buttons.
                    lp = new LinearLayout.LayoutParams(0, UIUtils.dip2px(getContext(), 45),1);
                    lp.setMarginStart(UIUtils.dip2px(getContext(),8));
                    btnConfirm.setLayoutParams(lp);
                    btnConfirm.setSingleLine(true);
                    btnConfirm.setEllipsize(TextUtils.TruncateAt.END);
                    // Cancel is added first so it sits at the start and confirm at the end, the
                    // reverse of the stacked order.
                    ll.removeAllViews();
                    ll.addView(btnCancel);
                    ll.addView(btnConfirm);

                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must follow setContentView so findViewById resolves, and it must follow
        // setLayout so the posted task measures inside the sized window.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.customer_dialog);
        this.setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        Log.i("ssssssss", "+++++++++");
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is not passed to Dialog, so the key is never tracked and onBackPressed is not
        // reached on key-up, and the dialog stays open. All other keys keep the default handling.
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
    public CustomerDialog shown() {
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
         * Writes the same field as setMessage, so whichever of the two is called last wins.
         */
        public Builder setText(String text) {
            this.mMessage = text;
            return this;
        }

        /**
         * The label and listener are set together. A null label hides the button even if a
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
         * Each call builds a new dialog from the current values, so one Builder can produce
         * several dialogs.
         */
        public CustomerDialog build() {
            return new CustomerDialog(this.mContext, this.mTitle, this.mMessage, this.mConfirmText, this.mCancelText, this.mOnConfirmClickListener, this.mOnCancelClickListener);
        }
    }

    public interface OnConfirmClickListener {
        void onClick(View v);
    }

    public interface onCancelClickListener {
        void onClick(View v);
    }
}
