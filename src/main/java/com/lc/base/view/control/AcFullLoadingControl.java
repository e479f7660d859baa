/*
 * Full-screen loading controller for an activity. It either forwards to a controller supplied by
 * the router's loading provider or, when none is supplied, runs its own progress dialog.
 * showLoading and dismissLoading share a counter, so the loading UI closes only once the dismisses
 * have caught up with the shows. Message and error calls go to the delegate when one exists, and
 * network, empty-data and socket-timeout cases also toast. The dialog path refuses to show once
 * the owning activity is finishing.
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
public class AcFullLoadingControl extends AbstractControl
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
    public AcFullLoadingControl(Activity activity)
    {
        // A provider from the router wins: if it yields a controller, no dialog or view is built
        // and dialog and messageView stay null.
        IFullLoadingProvider provider = LCRouter.getInstance()
                .navigatorServer(ServerPaths.loadingControl);
        if (provider != null)
            this.delegate = provider.get(activity);
        if (delegate != null)
            return;

        dialog = new Dialog(activity, R.style.LoadingDialog);
        // Starts non-cancelable; showLoading later applies isCancelAble each time it shows.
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
                // A double tap on the dialog content cancels the current task, but only when
                // cancelling is allowed and a task was set.
                if (AcFullLoadingControl.this.isCancelAble() && AcFullLoadingControl.this.taskAction != null)
                    AcFullLoadingControl.this.taskAction.doCancel();
            }

        });
        dialog.setContentView(view);

    }

    /**
     * 利用activity来构造实例
     */
    static public AcFullLoadingControl get(Activity activity)
    {
        return new AcFullLoadingControl(activity);
    }

    /*
     * @see com.lc.btl.lf.control.AbstractControl#dismissLoading()
     */
    @Override
    public void dismissLoading()
    {
        // Example: two showLoading calls leave the count at 2; the first dismiss drops it to 1 and
        // keeps the UI, the second drops it to 0 and closes it.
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
            // getWindow can return null, hence the check; in delegate mode dialog is null and this
            // does nothing.
            Window window = dialog.getWindow();
            if (window != null)
            {
                window.setSoftInputMode(mode);
            }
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
            // The message is copied to the delegate before every show so it displays the current
            // text.
            delegate.setMsg(getMsg());
            delegate.showLoading();
        }
        else
        {
            messageView.setText(getMsg());
            dialog.setCancelable(isCancelAble());
            // Shows only when the activity is not finishing and the dialog is not already up, so
            // repeated calls keep one dialog.
            if (!isContextFinished() && dialog != null && !dialog.isShowing())
                dialog.show();
        }
    }

    @Override
    public void showMessage(String title, String msg, IBtn btn)
    {
        // Without a delegate the message is dropped.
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
        // The toast appears in both modes, after any delegate has handled the error.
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
        // Only messages containing SocketTimeoutException get a toast; other messages go to the
        // delegate alone.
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
        // False without a delegate, as this controller has no own UI for remote errors.
        return false;
    }

    public final void decrementLoading()
    {
        loadingCount--;
    }

    /*
     * 合计加载
     */
    public final void incrementLoading()
    {
        loadingCount++;
    }

    /*
     * 检测当前context是否已finish
     */
    public final boolean isContextFinished()
    {
        if (dialog != null)
        {
            Context context = dialog.getContext();
            // Unwraps ContextWrapper layers until an Activity is reached or no wrapper remains.
            while (!(context instanceof Activity) && context instanceof ContextWrapper)
                context = ((ContextWrapper) context).getBaseContext();
            // A context that never leads to an Activity, or a missing dialog, counts as finished,
            // so showLoading will not show.
            return context instanceof Activity ? ((Activity) context).isFinishing() : true;
        }
        return true;
    }
}
