/*
 * Lays out one or two action buttons from the btns array and picks a side-by-side or stacked
 * layout by label length. bindView finds the four ViewStubs, and afterViewBind must come after it
 * because it inflates one of them. afterViewBind uses a cancel/confirm pair when btns is null and
 * wires each button's click. A click first asks the DialogBtn's onBtnClick and then the matching
 * singleBtnOnClick, leftBtnOnClick or rightBtnOnClick hook. The dialog closes through
 * cancelOrDismiss only when both return true.
 */
package com.lc.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lc.btl.lf.view.IDialog;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.lib.ui.html.HtmlHelper;
import com.lc.lib.ui.widget.GDButton;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.util.lang.Strings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseCommonBtnDialog extends BaseDialog {
    protected ViewStub singleBtnViewStub;
    protected ViewStub twoBtnViewStub;
    protected ViewStub singleBtnViewStubVertical;
    protected ViewStub twoBtnViewStubVertical;

    /**
     * Subclasses set this before afterViewBind runs. A null value is replaced by the default pair,
     * and an array whose length is neither one nor two inflates no buttons.
     */
    protected DialogBtn[] btns;

    public BaseCommonBtnDialog(@NonNull Context context) {
        super(context, R.style.lf_dialog_theme);
    }

    public BaseCommonBtnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds new instances on each call, with cancel first so it takes the single or left position
     * and confirm takes the right.
     */
    public final DialogBtn[] createDefaultBtns() {
        return new DialogBtn[]{
                new CancelDialogBtn(),
                new ConfirmDialogBtn()
        };
    }

    /**
     * Button with a fixed label whose click handler always allows the dialog to close; needTrack
     * reports false.
     */
    public static class CustomerDialogBtn implements DialogBtn {
        public String btnText;

        public CustomerDialogBtn(String btnText) {
            this.btnText = btnText;
        }

        /**
         * The label is resolved once, at construction, from the string resource.
         */
        public CustomerDialogBtn(@StringRes int btnTextId) {
            this.btnText = ContextHelper.getString(btnTextId);
        }

        @Override
        final public String getBtnText() {
            return btnText;
        }

        public boolean needTrack() {
            return false;
        }

        @Override
        public boolean onBtnClick(IDialog dialog) {
            return true;
        }

    }

    /**
     * Subclasses that override this must call super, or afterViewBind will have no stubs to
     * inflate.
     */
    @CallSuper
    @Override
    public void bindView(View mBaseRootView) {
        super.bindView(mBaseRootView);
        singleBtnViewStub = mBaseRootView.findViewById(R.id.singleBtnViewStub);
        singleBtnViewStubVertical = mBaseRootView.findViewById(R.id.singleBtnVerticalViewStub);
        twoBtnViewStub = mBaseRootView.findViewById(R.id.twoBtnViewStub);
        twoBtnViewStubVertical = mBaseRootView.findViewById(R.id.twoBtnVerticalViewStub);
    }

    @CallSuper
    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        super.afterViewBind(rootView, savedInstanceState);
        if (btns == null) {
            btns = createDefaultBtns();
        }
        if (btns.length == 1) {//一个
            final DialogBtn btn = btns[0];
            GDButton v;
            // Labels longer than 13 by Strings.calculateLength use the vertical stub. For example,
            // length 14 goes vertical and length 13 stays in the regular layout.
            if (Strings.calculateLength(btn.getBtnText()) > 13) {
                v = singleBtnViewStubVertical.inflate().findViewById(R.id.dialog_btn);
            } else {
                v = singleBtnViewStub.inflate().findViewById(R.id.dialog_btn);
            }
            // The label is parsed as HTML, so markup in button text is rendered rather than shown
            // literally.
            v.setText(HtmlHelper.fromHtml(btn.getBtnText()));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Closing needs both the button's own handler and the dialog hook to return
                    // true, and the click is tracked either way.
                    if (btn.onBtnClick(BaseCommonBtnDialog.this)) {
                        if (singleBtnOnClick(v)) {
                            cancelOrDismiss(btn);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (btns.length == 2) {//两个
            final DialogBtn btn1 = btns[0];
            final DialogBtn btn2 = btns[1];
            // One long label is enough to stack both buttons. For example, lengths 5 and 14 give
            // needStack true and the vertical pair.
            boolean needStack = Strings.calculateLength(btn1.getBtnText()) > 13 || Strings.calculateLength(btn2.getBtnText()) > 13;
            GDButton v;
            View btnContainer;
            if (needStack) {
                btnContainer = twoBtnViewStubVertical.inflate();
            } else {
                btnContainer = twoBtnViewStub.inflate();
            }
            v = btnContainer.findViewById(R.id.dialog_btn_left);
            // A half-dip stroke goes on the left button in the side-by-side layout and on the
            // right button in the stacked layout.
            if (!needStack) {
                v.setStrokeWidth(UIHelper.dip2px(getContext(), 0.5f));
            }
            v.setText(HtmlHelper.fromHtml(btn1.getBtnText()));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (btn1.onBtnClick(BaseCommonBtnDialog.this)) {
                        if (leftBtnOnClick(v)) {
                            cancelOrDismiss(btn1);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The v variable is reused for the right button, and each listener captures its own
            // final btn.
            v = btnContainer.findViewById(R.id.dialog_btn_right);
            v.setText(HtmlHelper.fromHtml(btn2.getBtnText()));
            if (needStack) {
                v.setStrokeWidth(UIHelper.dip2px(getContext(), 0.5f));
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (btn2.onBtnClick(BaseCommonBtnDialog.this)) {
                        if (rightBtnOnClick(v)) {
                            cancelOrDismiss(btn2);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Only CancelDialogBtn instances, subclasses included, go through cancel(); every other
     * button, ConfirmDialogBtn included, goes through dismiss().
     */
    public void cancelOrDismiss(DialogBtn btn) {
        if (btn instanceof CancelDialogBtn) {
            cancel();
        } else {
            dismiss();
        }
    }


    /**
     * Runs only after the button's own onBtnClick returned true, and returning false leaves the
     * dialog open.
     */
    public boolean singleBtnOnClick(View btn) {//返回true 则执行  dismiss cancel操作， 继承类无需再写
        return true;
    }

    public boolean leftBtnOnClick(View btn) {//返回true 则执行  dismiss cancel操作， 继承类无需再写
        return true;
    }

    public boolean rightBtnOnClick(View btn) {//返回true 则执行  dismiss cancel操作， 继承类无需再写
        return true;
    }

    /**
     * Contract for one dialog button: its label, a click handler whose true result lets the dialog
     * close, and a tracking flag that afterViewBind does not read.
     */
    public interface DialogBtn {

        String getBtnText();

        boolean onBtnClick(IDialog dialog);

        boolean needTrack();
    }

    public static class ConfirmDialogBtn extends CustomerDialogBtn {

        public ConfirmDialogBtn() {
            super(R.string.common_confirm);
        }

        @Override
        public boolean onBtnClick(IDialog dialogFragment) {
            return true;
        }
    }

    public static class CancelDialogBtn extends CustomerDialogBtn {

        public CancelDialogBtn() {
            super(R.string.common_cancel);
        }

        @Override
        public boolean onBtnClick(IDialog dialogFragment) {
            return true;
        }
    }

    public interface OnItemClickListener {
        boolean onItemClick(IDialog dialog, AdapterView<?> parent, int position);
    }

    public interface OnCancelListener {
        void onCancel(DialogInterface dialog);
    }

}
