/*
 * Full-screen loading controller for an activity, the type FullLoadingProvider returns. Its
 * constructor first asks the router's loading provider for a controller. If one comes back,
 * loading, message and error calls are forwarded to it; otherwise a progress dialog is built and
 * driven directly. A shared loadingCount pairs showLoading with dismissLoading, so nested loads
 * keep the UI up until the last dismiss. Network, empty-data and socket-timeout cases also raise
 * toasts, and the dialog is not shown for a finishing activity.
 */
package com.lc.base.view.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lc.base.R;
import com.lc.base.helper.ToastHelper;
import com.lc.base.provider.IFullLoadingProvider;
import com.lc.base.router.LCRouter;
import com.lc.base.router.constants.ServerPaths;
import com.lc.btl.lf.control.AbstractControl;
import com.lc.btl.lf.control.DoubleClickListener;
import com.lc.stl.http.IResult;
import com.lc.stl.view.IBtn;

/**
 * 基本显示控制
 */
public class LCFullLoadingControl extends AbstractControl
{

    /*
     * 进度条
     */
    public Dialog dialog;
    /**
     * 提示信息视图
     */
    public TextView messageView;

    /*
     * 代理的控制器
     */
    public AbstractControl delegate;

    /**
     * 合计加载次数
     */
    public int loadingCount;

    @SuppressLint("InflateParams")
    public LCFullLoadingControl(Activity activity)
    {
        // If the provider returns a controller, construction stops here and dialog and messageView
        // stay null.
        IFullLoadingProvider provider = LCRouter.getInstance()
                .navigatorServer(ServerPaths.loadingControl);
        if (provider != null)
            this.delegate = provider.get(activity);
        if (delegate != null)
            return;

        dialog = new Dialog(activity, R.style.LoadingDialog);
        // Not cancelable at first; each showLoading resets this from isCancelAble.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(null);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_progress, null);
        view.setTag(System.currentTimeMillis());
        messageView = view.findViewById(R.id.message);
        view.setOnTouchListener(new DoubleClickListener()
        {

            @Override
            public void onDoubleClick(View v)
            {
                // Cancels the task on a double tap over the dialog content, provided cancelling is
                // enabled and a task action exists.
                if (LCFullLoadingControl.this.isCancelAble() && LCFullLoadingControl.this.taskAction != null)
                    LCFullLoadingControl.this.taskAction.doCancel();
            }

        });
        dialog.setContentView(view);

    }

    /**
     * 利用activity来构造实例
     */
    static public LCFullLoadingControl get(Activity activity)
    {
        return new LCFullLoadingControl(activity);
    }

    /*
     * @see com.lc.btl.lf.control.AbstractControl#dismissLoading()
     */
    @Override
    public void dismissLoading()
    {
        // Example: with count 1 after one show, a dismiss brings it to 0 and the delegate or
        // showing dialog is closed; with count 3 the same call only lowers it to 2.
        decrementLoading();
        if (delegate != null && loadingCount <= 0)
        {
            delegate.dismissLoading();
        }
        else if (dialog != null && dialog.isShowing() && loadingCount <= 0)
        {
            dialog.dismiss();
        }
    }

    public void setSoftInputMode(int mode)
    {
        if (dialog != null)
        {
            // The dialog window may be null, and without a dialog the mode change is skipped.
            Window window = dialog.getWindow();
            if (window != null)
                window.setSoftInputMode(mode);
        }
    }

    /*
     * @see com.lc.btl.lf.control.AbstractControl#showLoading()
     */
    @Override
    public void showLoading()
    {
        incrementLoading();
        if (delegate != null)
        {
            // The current message is pushed to the delegate before showing.
            delegate.setMsg(getMsg());
            delegate.showLoading();
        }
        else
        {
            messageView.setText(getMsg());
            dialog.setCancelable(isCancelAble());
            // Guarded so a finishing activity gets no dialog and an already visible one is not
            // shown twice.
            if (!isContextFinished() && dialog != null && !dialog.isShowing())
                dialog.show();
        }
    }

    @Override
    public void showMessage(String title, String msg, IBtn btn)
    {
        // Dropped when there is no delegate.
        if (delegate != null)
            delegate.showMessage(title, msg, btn);
    }

    /*
     * @see com.lc.stl.control.IShowInfoControl#showNetworkError(java.lang.Throwable)
     */
    @Override
    public void showNetworkError(Throwable e)
    {
        if (delegate != null)
        {
            delegate.showNetworkError(e);
        }
        // Toasts whether or not a delegate handled the error.
        ToastHelper.makeToast(R.string.global_base_toast_network_error);
    }

    /*
     * @see com.lc.stl.control.IShowInfoControl#showNoData()
     */
    @Override
    public void showNoData()
    {
        if (delegate != null)
        {
            delegate.showNoData();
        }
        ToastHelper.makeToast(R.string.lf_above_data_empty);
    }

    /*
     * @see com.lc.stl.control.IShowInfoControl#showOtherError(java.lang.String, java.lang.Object)
     */
    @Override
    public void showOtherError(String msg, Object obj)
    {
        if (delegate != null)
        {
            delegate.showOtherError(msg, obj);
        }
        // Only socket timeouts, found by the message text, raise a toast here.
        if (msg != null && msg.contains("SocketTimeoutException"))
        {
            ToastHelper.makeToast(R.string.global_base_toast_socket_time_out);
            return;
        }
    }

    /*
     * @see com.lc.stl.control.IShowInfoControl#showRemoteError(com.lc.stl.http.IResult)
     */
    @Override
    public boolean showRemoteError(IResult rt)
    {
        if (delegate != null)
        {
            return delegate.showRemoteError(rt);
        }
        // Reports false when no delegate can show the remote error.
        return false;
    }

    private void decrementLoading()
    {
        loadingCount--;
    }

    /*
     * 合计加载
     */
    private void incrementLoading()
    {
        loadingCount++;
    }

    /*
     * 检测当前context是否已finish
     */
    private boolean isContextFinished()
    {
        if (dialog != null)
        {
            Context context = dialog.getContext();
            // Walks down base contexts until an Activity is found or the chain ends.
            while (!(context instanceof Activity) && context instanceof ContextWrapper)
                context = ((ContextWrapper) context).getBaseContext();
            // No Activity in the chain, or no dialog, is treated as finished.
            return context instanceof Activity ? ((Activity) context).isFinishing() : true;
        }
        return true;
    }
}
