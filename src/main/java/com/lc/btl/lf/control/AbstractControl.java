/*
 * Shared base for loading and info controls, holding the task action, a loading message and a
 * cancellable flag. getViewInstance builds a view reflectively through a constructor that takes a
 * Context. It returns null when the class is null or construction fails for any reason, after
 * printing the stack trace. isEmpty always reports true here, and LfAboveControl relies on it to
 * choose between full overlays and toasts.
 */
package com.lc.btl.lf.control;

import android.content.Context;
import android.widget.Toast;

import com.lc.stl.control.ILoadingControl;
import com.lc.stl.control.IShowInfoControl;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.thread.ITaskAction;

public abstract class AbstractControl implements ILoadingControl, IShowInfoControl {
     protected ITaskAction taskAction;
     protected boolean cancelAble = false;
     protected boolean closeLoading = false;
     public String msg;

     public String getMsg() {
          // Falls back to a fixed default text when no message has been set.
          return msg == null? "加载中..." : msg;
     }

     public ITaskAction getTaskAction() {
          return taskAction;
     }

     public <T> T getViewInstance(Context context, Class<T> tClass) {
          T instance = null;
          if (tClass != null) {
               try {
                    instance = tClass.getConstructor(Context.class).newInstance(context);
               } catch (Throwable throwable) {
                    throwable.printStackTrace();
               }
          }
          return instance;
     }

     public boolean isCancelAble() {
          return cancelAble;
     }

     public boolean isCloseLoading() {
          return closeLoading;
     }

     public boolean isEmpty() {
          return true;
     }

     public void setCancelAble(boolean cancel) {
          this.cancelAble = cancel;
     }

     public void setMsg(String msg) {
          this.msg = msg;
     }

     @Override
     public void setTaskAction(ITaskAction action) {
          this.taskAction = action;
     }

     /**
      * Only debug builds show the toast; otherwise the call does nothing.
      */
     @Override
     public void showCancel() {
          if (BuildHelper.isDebug()) {
               Toast.makeText(ContextHelper.getAppContext(), "task cancelled", Toast.LENGTH_SHORT).show();
          }
     }
}
