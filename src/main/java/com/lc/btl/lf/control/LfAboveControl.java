/*
 * Manages an overlay inside a root ViewGroup that setState switches among hidden, loading, info
 * and empty states. Loading and info views are built lazily by reflection from class-wide
 * configured classes, with SimpleLoadView and SimpleInfoView as fallbacks. Each is added to the
 * root once and tagged, so a later control on the same root finds it. showMessage, showNoData,
 * showNetworkError and showOtherError check isEmpty: with content present they pass text to
 * toastMsg and hide the overlay. Otherwise they switch state and fill the info view with text, an
 * icon and buttons that call back into the task action.
 */
package com.lc.btl.lf.control;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.lc.btl.R;
import com.lc.btl.lf.BtlLog;
import com.lc.btl.lf.control.impl.SimpleInfoView;
import com.lc.btl.lf.control.impl.SimpleLoadView;
import com.lc.stl.exception.EmptyException;
import com.lc.stl.exception.NetworkNotAvailableException;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.http.IResult;
import com.lc.stl.thread.ITaskAction;
import com.lc.stl.view.IBtn;

public class LfAboveControl extends AbstractControl {
     protected IControlLoadingView loadingView;
     protected IControlShowInfoView infoView;
     /**
      * Class-wide: a value set here applies to every control that creates its info view
      * afterwards; views already created keep their type.
      */
     protected static Class<? extends IControlShowInfoView> infoViewClass;
     protected static Class<? extends IControlLoadingView> loadingViewClass;
     /**
      * ensureInfoView and ensureLoadingView call its getContext, so it must be non-null before a
      * loading or info state is entered; only the two-argument constructor sets it.
      */
     protected ViewGroup rootView;
     /**
      * When true, error screens carry a retry button, plus a settings button for network errors;
      * when false, the info view gets a null button array.
      */
     protected boolean needAction = true;
     public View emptyView;
     public String emptyMsg;
     /**
      * Icon used by showNoData; showMessage passes a fixed drawable instead.
      */
     public int emptyResId = R.drawable.ic_no_datas;

     public final int STATE_LOADING = 1;
     public final int STATE_INFO = 2;
     public final int STATE_NORMAL = 0;
     public final int STATE_EMPTY = 3;
     /**
      * Starts at -1, which matches no constant, so the first setState call always applies, even
      * STATE_NORMAL.
      */
     public int state = -1;
     /**
      * When true, showLoading does nothing at all.
      */
     public boolean loadingDisabled = false;
     /**
      * Counts taps on the network-error retry button; from 2 upward, showNetworkError switches to
      * the showToSetInfo layout.
      */
     public int retryCount = 0;

     /**
      * Static accessors that the anonymous retry button uses to read and bump the count on its
      * enclosing control.
      */
     public static int getRetryCount(LfAboveControl lfAboveControl) {
          return lfAboveControl.retryCount;
     }

     public static void setRetryCount(LfAboveControl lfAboveControl, int retryCount) {
          lfAboveControl.retryCount = retryCount;
     }
     public static void setInfoViewClass(Class<? extends IControlShowInfoView> infoViewClass) {
          LfAboveControl.infoViewClass = infoViewClass;
     }

     public static void setLoadingViewClass(Class<? extends IControlLoadingView> loadingViewClass) {
          LfAboveControl.loadingViewClass = loadingViewClass;
     }

     /**
      * Creates the info view at most once per control. If reflective construction returns null,
      * nothing is added and the next call tries again. The tag set here is what the constructor's
      * findViewWithTag lookup matches.
      */
     public final IControlShowInfoView ensureInfoView() {
          if (this.infoView == null) {
               Class<? extends IControlShowInfoView> infoViewClass = LfAboveControl.infoViewClass;
               if (infoViewClass == null) {
                    infoViewClass = SimpleInfoView.class;
               }

               this.infoView = super.getViewInstance(this.rootView.getContext(), infoViewClass);
               if (this.infoView != null) {
                    this.infoView.getView().setTag(IControlShowInfoView.class);
                    // The info view fills the whole root.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    this.rootView.addView(this.infoView.getView(), params);
               }
          }

          return this.infoView;
     }

     /**
      * Creates the loading view on first use, adds it to the root, tags it for reuse by later
      * controls on the same root, and installs a double-tap handler.
      */
     public final IControlLoadingView ensureLoadingView() {
          if (this.loadingView == null) {
               Class<? extends IControlLoadingView> loadingViewClass = LfAboveControl.loadingViewClass;
               if (loadingViewClass == null) {
                    loadingViewClass = SimpleLoadView.class;
               }

               this.loadingView = super.getViewInstance(this.rootView.getContext(), loadingViewClass);
               // The loading view is centred at its natural size.
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               params.gravity = Gravity.CENTER;
               this.rootView.addView(this.loadingView.getView(), params);
               this.loadingView.getView().setTag(IControlLoadingView.class);
               // A double tap within 1000 ms cancels the task, but only when cancelling is allowed
               // and a task action is set; the listener also consumes every touch on this view.
               this.loadingView.getView().setOnTouchListener(new DoubleClickListener() {
                    public void onDoubleClick(View v) {
                         if (LfAboveControl.this.isCancelAble() && LfAboveControl.this.taskAction != null) {
                              LfAboveControl.this.taskAction.doCancel();
                         }

                    }
               });
          }

          return this.loadingView;
     }

     /**
      * Hides every overlay view and the root itself.
      */
     public void dismissLoading() {
          this.setState(STATE_NORMAL);
     }

     /**
      * A null or empty custom message falls back to the lf_above_data_empty string resource.
      */
     public String getEmptyMsg() {
          return TextUtils.isEmpty(this.emptyMsg) ? this.getString(R.string.lf_above_data_empty) : this.emptyMsg;
     }

     public int getEmptyRes() {
          return this.emptyResId;
     }

     public String getString(int res) {
          return ContextHelper.getString(res);
     }

     public boolean isLoading() {
          return STATE_LOADING == this.state;
     }

     public LfAboveControl setEmptyMsg(String emptyMsg) {
          this.emptyMsg = emptyMsg;
          return this;
     }

     public LfAboveControl setEmptyRes( @DrawableRes int emptyRes) {
          this.emptyResId = emptyRes;
          return this;
     }

     public void setEmptyView(View emptyView) {
          this.emptyView = emptyView;
     }

     /**
      * Does nothing when the state is unchanged, so repeated calls neither recreate views nor
      * re-toggle visibility. Any value other than the four constants takes the default branch,
      * hiding everything while still storing that value: setState(5) leaves state at 5.
      */
     public final void setState(int state) {
          Log.d("setState--", state + "");
          if (this.state != state) {
               switch(state) {
                    case STATE_NORMAL:
                    default:
                         if (this.loadingView != null) {
                              this.loadingView.getView().setVisibility(View.GONE);
                         }

                         if (this.infoView != null) {
                              this.infoView.getView().setVisibility(View.GONE);
                         }

                         if (this.emptyView != null) {
                              this.emptyView.setVisibility(View.GONE);
                         }

                         if (this.rootView != null) {
                              this.rootView.setVisibility(View.GONE);
                         }
                         break;
                    case STATE_LOADING:
                         // Loading and info states create their view first; the empty state only
                         // shows an emptyView already supplied through setEmptyView.
                         this.ensureLoadingView();
                         if (this.loadingView != null) {
                              this.loadingView.getView().setVisibility(View.VISIBLE);
                         }

                         if (this.infoView != null) {
                              this.infoView.getView().setVisibility(View.GONE);
                         }

                         if (this.emptyView != null) {
                              this.emptyView.setVisibility(View.GONE);
                         }

                         if (this.rootView != null) {
                              this.rootView.setVisibility(View.VISIBLE);
                         }
                         break;
                    case STATE_INFO:
                         this.ensureInfoView();
                         if (this.loadingView != null) {
                              this.loadingView.getView().setVisibility(View.GONE);
                         }

                         if (this.infoView != null) {
                              this.infoView.getView().setVisibility(View.VISIBLE);
                         }

                         if (this.emptyView != null) {
                              this.emptyView.setVisibility(View.GONE);
                         }

                         if (this.rootView != null) {
                              this.rootView.setVisibility(View.VISIBLE);
                         }
                         break;
                    case STATE_EMPTY:
                         if (this.loadingView != null) {
                              this.loadingView.getView().setVisibility(View.GONE);
                         }

                         if (this.infoView != null) {
                              this.infoView.getView().setVisibility(View.GONE);
                         }

                         if (this.emptyView != null) {
                              this.emptyView.setVisibility(View.VISIBLE);
                         }

                         // The root becomes visible even when no emptyView was set.
                         if (this.rootView != null) {
                              this.rootView.setVisibility(View.VISIBLE);
                         }
               }

               this.state = state;
          }

     }

     public void setTaskAction(ITaskAction action) {
          this.taskAction = action;
     }

     /**
      * Overridden to do nothing, so the base class's debug-build toast is not shown.
      */
     public void showCancel() {
     }

     public void showInfo(String title, String des, @DrawableRes int iconResId, IBtn... btn) {
          this.setState(STATE_INFO);
          // setState has already created the info view, so this call returns the existing one; the
          // null check covers failed construction.
          if (this.ensureInfoView() != null) {
               this.ensureInfoView().showInfo(title, des, iconResId, btn);
          }
     }

     public void showLoading() {
          // Loading appears only while there is no content and loading is enabled. If the control
          // is already loading, setState is skipped but the message is still refreshed.
          if (this.isEmpty() && !this.loadingDisabled) {
               this.setState(STATE_LOADING);
               if (this.loadingView != null) {
                    // Set after setState so the loading view already exists.
                    this.loadingView.setLoadingMsg(this.getMsg());
               }
          }

     }

     public void showMessage(String title, String des, IBtn btn) {
          // Stores des as the empty message, so the info screen shows des when it is non-empty and
          // the lf_above_data_empty string otherwise.
          this.setEmptyMsg(des);
          if (!this.isEmpty()) {
               this.toastMsg(this.getString(R.string.lf_above_toast_has_no_more));
               this.setState(STATE_NORMAL);
          } else {
               if (this.emptyView != null) {
                    this.setState(STATE_EMPTY);
               } else {
                    this.setState(STATE_INFO);
                    if (this.infoView != null) {
                         // The single btn becomes the only button.
                         this.infoView.showInfo(this.getEmptyMsg(), null, R.drawable.ic_no_datas, btn);
                    }
               }
          }
     }

     /**
      * The throwable's message replaces the default text only on the toast path; the full-screen
      * path always uses the lf_above_show_network_error string.
      */
     public void showNetworkError(Throwable throwable) {
          String msg = this.getString(R.string.lf_above_toast_network_error);
          if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
               msg = throwable.getMessage();
          }

          if (!this.isEmpty()) {
               this.toastMsg(msg);
               this.setState(STATE_NORMAL);
          } else {
               this.setState(STATE_INFO);
               if (this.infoView != null) {
                    IBtn[] btns = null;
                    if (this.needAction) {
                         btns = new IBtn[]{new IBtn() {
                              public String getText() {
                                   return LfAboveControl.this.getString(R.string.lf_above_btn_retry);
                              }

                              public void onClick() {
                                   // The count is bumped before retrying. From 0, the first error
                                   // uses showInfo, a tap makes 1, the next error still uses
                                   // showInfo, a tap makes 2, and the following error uses
                                   // showToSetInfo.
                                   LfAboveControl.setRetryCount(LfAboveControl.this, LfAboveControl.getRetryCount(LfAboveControl.this) + 1);
                                   LfAboveControl.this.taskAction.doRetry();
                              }
                         }, new IBtn() {
                              public String getText() {
                                   return LfAboveControl.this.getString(R.string.lf_above_btn_set_network);
                              }

                              public void onClick() {
                                   ContextHelper.startAppSetting();
                              }
                         }};
                    }

                    if (this.retryCount >= 2) {
                         this.infoView.showToSetInfo(this.getString(R.string.lf_above_show_network_error), R.drawable.ic_data_error, btns);
                    } else {
                         this.infoView.showInfo(this.getString(R.string.lf_above_show_network_error), null, R.drawable.ic_data_error, btns);
                    }
               }
          }

     }

     public void showNoData() {
          // Prefers a caller-supplied emptyView; without one it shows the info view with
          // getEmptyMsg, emptyResId and no buttons.
          if (!this.isEmpty()) {
               this.toastMsg(this.getString(R.string.lf_above_toast_has_no_more));
               this.setState(STATE_NORMAL);
          } else {
               if (this.emptyView != null) {
                    this.setState(STATE_EMPTY);
               } else {
                    this.setState(STATE_INFO);
                    if (this.infoView != null) {
                         this.infoView.showInfo(this.getEmptyMsg(), null, this.emptyResId, null);
                    }
               }

          }
     }

     /**
      * Always returns false here.
      */
     public boolean showRemoteError(IResult result) {
          return false;
     }

     /**
      * A null or empty msg falls back to the lf_above_toast_other_error string. On the full-screen
      * path, the source is inspected only once an info view exists, and only after the state has
      * already become STATE_INFO.
      */
     public void showOtherError(String msg, Object source) {
          if (TextUtils.isEmpty(msg)) {
               msg = this.getString(R.string.lf_above_toast_other_error);
          }

          if (!this.isEmpty()) {
               this.toastMsg(msg);
               this.setState(STATE_NORMAL);
          } else {
               this.setState(STATE_INFO);
               if (this.infoView != null) {
                    if (source != null) {
                         // Redirected after the state is already STATE_INFO, so with an emptyView
                         // set the state moves from INFO to EMPTY.
                         if (source instanceof EmptyException) {
                              this.showNoData();
                              return;
                         }

                         if (source instanceof NetworkNotAvailableException) {
                              this.showNetworkError(null);
                              return;
                         }

                         if (source instanceof Throwable) {
                              // Other throwables are logged, and the screen then shows msg with an
                              // optional retry button.
                              BtlLog.task.e((Throwable)source);
                         }
                    }

                    IBtn[] btns = null;
                    if (this.needAction) {
                         btns = new IBtn[]{new IBtn() {
                              public String getText() {
                                   return LfAboveControl.this.getString(R.string.lf_above_btn_retry);
                              }

                              public void onClick() {
                                   // Unlike the network-error retry, this button leaves retryCount
                                   // unchanged.
                                   LfAboveControl.this.taskAction.doRetry();
                              }
                         }};
                    }

                    this.infoView.showInfo(msg, null, R.drawable.ic_data_error, btns);
               }
          }

     }

     public void toastMsg(String msg) {
          // toastWhenNotEmpty returns false in this class, so the not-empty paths show no toast
          // unless a subclass overrides it.
          if (this.toastWhenNotEmpty()) {
               Toast.makeText(ContextHelper.getAppContext(), msg, Toast.LENGTH_SHORT).show();
          }

     }

     public boolean toastWhenNotEmpty() {
          return false;
     }

     /**
      * Leaves rootView null, so view-creating states need a root assigned by a subclass.
      */
     public LfAboveControl() {
          this.retryCount = 0;
     }

     public LfAboveControl(ViewGroup rootView, boolean loadingDisabled) {
          this.retryCount = 0;
          this.loadingDisabled = loadingDisabled;
          // A null rootView is ignored.
          if (rootView != null) {
               this.rootView = rootView;
               // Views an earlier control tagged on the same root are reused instead of being
               // added again; state still starts at -1 whatever their visibility.
               this.loadingView = (IControlLoadingView)rootView.findViewWithTag(IControlLoadingView.class);
               this.infoView = (IControlShowInfoView)rootView.findViewWithTag(IControlShowInfoView.class);
          }

     }
}
