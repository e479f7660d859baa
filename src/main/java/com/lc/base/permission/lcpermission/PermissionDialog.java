/*
 * Builds the non-cancelable permission help dialogs through CommonDialog, each titled with the
 * permission-help string and centered. Two families exist: the "Must" variants take a
 * FragmentActivity and show a single action button, while the "Missing" variants accept any
 * Activity and add a dismiss button beside the action. Retry variants hand the click to a
 * PermissionRetryCallBack, and never-ask variants call PermissionUtil.startAppSettings with the
 * caller's request code.
 */
package com.lc.base.permission.lcpermission;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.lc.base.BaseCommonBtnDialog;
import com.lc.base.R;
import com.lc.base.view.dialog.CommonDialog;
import com.lc.btl.lf.view.IDialog;
import com.lc.lib.ui.helper.UIHelper;

public class PermissionDialog {

    public static Dialog showMissMustPermissionRetry(FragmentActivity activity, final PermissionRetryCallBack callBack) {
        // Defaults the message to the phone-state string resource.
        return showMissMustPermissionRetry(activity, UIHelper.getString(R.string.string_read_phoneState), callBack);
    }

    public static Dialog showMissMustPermissionRetry(FragmentActivity activity, String content, final PermissionRetryCallBack callBack) {
        return CommonDialog.builder(activity)
                .setTitle(R.string.permission_help)
                .setContent(content)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setBtns(new BaseCommonBtnDialog.CustomerDialogBtn(R.string.permission_sure) {
                    @Override
                    public boolean onBtnClick(IDialog dialog) {
                        // callBack must not be null, since it is invoked here with the clicked
                        // dialog.
                        callBack.onClick(dialog);
                        return true;
                    }
                })
                .show();
    }


    public static Dialog showMissMustPermissionNeverAsk(FragmentActivity activity, final int code) {
        return CommonDialog.builder(activity)
                .setTitle(R.string.permission_help)
                .setContent(UIHelper.getString(R.string.string_help_text))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setBtns(new BaseCommonBtnDialog.CustomerDialogBtn(R.string.permission_settings) {
                    @Override
                    public boolean onBtnClick(IDialog dialog) {
                        // The request code given to this method is forwarded unchanged when the
                        // button is pressed.
                        PermissionUtil.startAppSettings(activity, code);
                        return true;
                    }
                })
                .show();
    }


    public static Dialog showMissingPermissionRetry(final Activity activity, String content, final PermissionRetryCallBack callBack) {
        // Null and empty content both fall back to the generic retry text, since TextUtils.isEmpty
        // treats them alike.
        if (TextUtils.isEmpty(content)) {
            content = UIHelper.getString(R.string.string_help_retry);
        }
        return CommonDialog.builder(activity)
                .setTitle(R.string.permission_help)
                .setContent(content)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setBtns(
                        new BaseCommonBtnDialog.CustomerDialogBtn(R.string.permission_dismiss) {
                            @Override
                            public boolean onBtnClick(IDialog dialog) {
                                // The dismiss button runs no action of its own and returns true,
                                // like the action button.
                                return true;
                            }
                        },
                        new BaseCommonBtnDialog.CustomerDialogBtn(R.string.permission_sure) {
                            @Override
                            public boolean onBtnClick(IDialog dialog) {
                                // callBack must not be null, since it is invoked here with the
                                // clicked dialog.
                                callBack.onClick(dialog);
                                return true;
                            }
                        }
                )
                .show();
    }

    /**
     * Same content and settings action as showMissMustPermissionNeverAsk, plus a dismiss button.
     */
    public static Dialog showMissingPermissionNever(final Activity activity, final int code) {
        return CommonDialog.builder(activity)
                .setTitle(R.string.permission_help)
                .setContent(UIHelper.getString(R.string.string_help_text))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setBtns(
                        new BaseCommonBtnDialog.CustomerDialogBtn(R.string.permission_dismiss) {
                            @Override
                            public boolean onBtnClick(IDialog dialog) {
                                return true;
                            }
                        },
                        new BaseCommonBtnDialog.CustomerDialogBtn(R.string.permission_settings) {
                            @Override
                            public boolean onBtnClick(IDialog dialog) {
                                PermissionUtil.startAppSettings(activity, code);
                                return true;
                            }
                        }
                )
                .show();
    }


}
