/*
 * Dialog for entering a single piece of text, built on BaseCommonBtnDialog. Builder collects a
 * title, preset text, hint, gravity, buttons and a result listener. show() creates the dialog,
 * attaches itself, shows the dialog and sets a window animation. bindView takes the buttons and
 * views, afterViewBind fills them from the builder and opens the soft keyboard, and submitInput
 * trims the text and either toasts the hint or passes the text to the listener. dismiss closes the
 * keyboard first.
 */
package com.lc.base.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.base.BaseCommonBtnDialog;
import com.lc.base.R;
import com.lc.base.helper.EmptyHelper;
import com.lc.base.helper.ToastHelper;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.stl.util.KeyboardUtils;

public class InputCommonDialog extends BaseCommonBtnDialog {

    /**
     * Read during view binding, so it must be set before the view is bound; show() does this
     * through setBuilder before dialog.show().
     */
    public Builder builder;

    public InputCommonDialog(Context context) {
        super(context);
    }

    private static void setBuilder(InputCommonDialog dialog, Builder builder) {
        dialog.builder = builder;
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    @Override
    public void afterViewBind(View view, Bundle savedInstanceState) {
        super.afterViewBind(view, savedInstanceState);
        // A null or empty title hides the title view entirely.
        titleView.setVisibility(TextUtils.isEmpty(Builder.getTitle(builder)) ? View.GONE : View.VISIBLE);
        titleView.setText(EmptyHelper.cutNull(Builder.getTitle(builder)));
        contentEdit.setGravity(Builder.getGravity(builder));

        // Preset text is inserted and the cursor moved to its end. content defaults to an empty
        // string, so nothing is preset unless setContent was called.
        if(!TextUtils.isEmpty(Builder.getContent(builder))){
            contentEdit.setText(Builder.getContent(builder));
            contentEdit.setSelection(Builder.getContent(builder).length());
        }

        // Without a custom hint, "请输入内容" is used. The hint also serves as the toast text for empty
        // input.
        contentEdit.setHint(TextUtils.isEmpty(Builder.getHint(builder)) ? "请输入内容" : Builder.getHint(builder));
        KeyboardUtils.showSoftInput(getContext(), contentEdit);

    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Buttons come from the builder; they are null when setBtns was never called.
        btns = Builder.getButtons(builder);
        titleView = view.findViewById(R.id.dialog_title);
        contentEdit = view.findViewById(R.id.content);
    }
    public EditText contentEdit;
    public TextView titleView;

    @Override
    public boolean singleBtnOnClick(View v) {
        // Both the single button and the right button go through submitInput, so they validate the
        // same way.
        return submitInput();
    }

    /**
     * Trims before checking. "  ab " sends "ab" to the listener and returns true. "   " becomes
     * empty, shows the hint as a toast and returns false.
     */
    public final boolean submitInput(){
        String text = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastHelper.makeToast(contentEdit.getHint().toString());
            return false;
        }

        if(builder != null){
            Builder.getInputResultListener(builder).inputResult(text);
        }
        return true;
    }

    @Override
    public boolean rightBtnOnClick(View v) {
        return submitInput();
    }


    @Override
    public void dismiss() {
        // Hides the keyboard while the edit field is still attached, before the dialog goes away.
        KeyboardUtils.hideSoftInput(getContext(),contentEdit);
        super.dismiss();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_input_common;
    }

    public static class Builder {
        public InputResultListener inputResultListener;
        public String title;
        public String content = "";
        public CharSequence hint;
        public BaseCommonBtnDialog.DialogBtn[] buttons;
        /**
         * Applied to the edit field as is; left at START unless setGravity is called.
         */
        public int gravity = Gravity.START;

        public Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static InputResultListener getInputResultListener(Builder builder) {
            return builder.inputResultListener;
        }

        public static BaseCommonBtnDialog.DialogBtn[] getButtons(Builder builder) {
            return builder.buttons;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static String getContent(Builder builder) {
            return builder.content;
        }

        public static CharSequence getHint(Builder builder) {
            return builder.hint;
        }

        /**
         * Varargs; the array is stored as given and read by bindView.
         */
        public Builder setBtns(BaseCommonBtnDialog.DialogBtn... buttons) {
            this.buttons = buttons;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = UIHelper.getString(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setContent(String content){
            this.content = content;
            return this;
        }

        public Builder setEdHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public Builder setInputResultListener(InputResultListener inputResultListener) {
            this.inputResultListener = inputResultListener;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }


        public InputCommonDialog show() {
            InputCommonDialog dialog = new InputCommonDialog(activity);
            InputCommonDialog.setBuilder(dialog, this);
            dialog.setCancelable(true);
            dialog.show();

            // The window animation is set after show, on the window of the dialog just shown.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.dialogWindowAnim);
            }
            return dialog;
        }
    }

    /**
     * Receives the trimmed, non-empty text.
     */
    public interface InputResultListener{
        public void inputResult(String word);
    }
}
