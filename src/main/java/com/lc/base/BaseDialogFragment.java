/*
 * Dialog fragment base that hands loading indicators to its host activity when that activity is an
 * IBaseView, shows toasts through ToastHelper and reports resume and pause to BuriedHelper.
 * Dismissal always allows state loss and is skipped when there is no activity or the fragment
 * manager is missing or destroyed. cancel() cancels a visible dialog so onCancel reaches the
 * listener stored by setOnCancelListener, and otherwise dismisses. show adds the fragment under a
 * tag, commits with state loss allowed by default, and keeps the commit id in transactionId.
 */
package com.lc.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lc.base.helper.BuriedHelper;
import com.lc.base.helper.ToastHelper;
import com.lc.base.mvp.IBaseView;
import com.lc.btl.lf.base.LfDialogFragment;
import com.lc.btl.lf.event.BaseEvent;
import com.lc.btl.lf.view.IDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseDialogFragment extends LfDialogFragment implements IBaseView, IDialog, View.OnClickListener {
    public int transactionId;
    private DialogInterface.OnCancelListener onCancelListener;

    @Override
    public void onMessageEvent(BaseEvent event) {
    }

    /**
     * Does nothing when the fragment is detached, because getActivity is then null, or when the
     * host is not an IBaseView; the other loading methods follow the same rule.
     */
    @Override
    public void showLoading() {
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).showLoading();
        }
    }

    @Override
    public void showLoading(String tip) {
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).showLoading(tip);
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).dismissLoading();
        }
    }

    @Override
    public void showToast(String msg) {

        ToastHelper.makeToast(msg);
    }

    @Override
    public void unInit() {

    }

    @Override
    public void showToast(int ResId) {

        ToastHelper.makeToast(ResId);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate because DialogFragment reads it when it builds
        // the dialog.
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dismiss() {
        if (getActivity() != null && getFragmentManager() != null && !getFragmentManager().isDestroyed()) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * Closes the dialog as a cancel: onCancel runs (and the cancel listeners), then it is dismissed.
     * Without a shown dialog it is only dismissed.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The parent handling runs first, then the stored listener, and a null listener is
        // skipped.
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    /**
     * Dialog.cancel goes through the fragment's onCancel. When no dialog exists yet or it is
     * hidden, only dismiss() runs and the cancel listener is not called.
     */
    public void cancel() {
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().cancel();
        } else {
            dismiss();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        BuriedHelper.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BuriedHelper.onResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction, tag, true);
    }

    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        if (isAdded()) {
            transaction.remove(this);
        }
        // The add and commit run only when the fragment is not yet added. When no commit happens,
        // transactionId keeps its earlier value, which is 0 if it was never set.
        if (!isAdded()) {
            transaction.add(this, tag);
            // commitAllowingStateLoss lets the dialog show after the host has saved its state,
            // where commit would throw.
            transactionId = allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
        }
        return transactionId;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Uses a fresh transaction with state loss allowed, and drops the commit id because this
        // overload returns void.
        show(manager.beginTransaction(), tag, true);
    }
}
