/*
 * Dialog base that creates its MvpConnector on the first getMvpConnector call and returns the same
 * instance afterwards. Toasts go through ToastHelper. show reports a resume to BuriedHelper before
 * the parent shows the dialog, and dismiss reports a pause before the parent dismisses it.
 */
package com.lc.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.lc.base.helper.BuriedHelper;
import com.lc.base.helper.ToastHelper;
import com.lc.lib.ui.base.LfDialog;
import com.lc.stl.mvp.MvpConnector;

public abstract class BaseDialog extends LfDialog {


    public MvpConnector mvpConnector;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.BaseDialogStyle);
    }


    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public MvpConnector getMvpConnector() {
        if (mvpConnector == null) {
            mvpConnector = MvpConnector.newInstance();
        }
        return mvpConnector;
    }

    public void showToast(String msg) {

        ToastHelper.makeToast(msg);
    }

    public void showToast(int ResId) {

        ToastHelper.makeToast(ResId);
    }

    @Override
    public void dismiss() {
        BuriedHelper.onPause(this);
        super.dismiss();
    }

    @Override
    public void show() {
        BuriedHelper.onResume(this);
        super.show();
    }
}
