/*
 * Handles the permission.request protocol call. The permission list arrives as JSON-like array
 * text; brackets and quotes are stripped to get plain permission names, which LCPermissionUtil
 * then requests on a FragmentActivity. The caller hears back only through the permission
 * callbacks, as {"enable": true} or {"enable": false}. Input that fails any check ends the call
 * without a reply.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.tellaza.rnmodule.protocol.param.RequestPermissionParams;
import com.lc.annotation.Protocol;
import com.lc.base.permissions.IPermission;
import com.lc.base.permissions.LCPermissionUtil;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;

import java.util.List;

@Protocol(method = "request", module = "permission")
public class RequestPermissionExecute extends BaseProtocolInstance<RequestPermissionParams> {

    @Override
    public void doExecute(Activity activity, ICallBack callBack, RequestPermissionParams paramsObject) {
        try {
            // Null params or an empty permission string return before anything is requested, so no
            // reply is sent.
            if (paramsObject == null || TextUtils.isEmpty(paramsObject.permission)) {
                return;
            }
            String perStr = paramsObject.permission;
            // Example: the text ["android.permission.CAMERA","android.permission.RECORD_AUDIO"]
            // loses its brackets here and its quotes in the loop below, leaving two names. Nothing
            // trims the pieces, so spaces after commas stay in the names.
            perStr = perStr.replace("[", "");
            perStr = perStr.replace("]", "");
            // A bare "[]" is empty once the brackets are stripped, and the call stops here.
            if (perStr.length() <= 0) {
                return;
            }
            // The request call needs a FragmentActivity, so any other kind of activity ends the
            // call without a reply.
            if (!(activity instanceof FragmentActivity)) {
                return;
            }
            // Text made only of commas, such as ",", splits into zero pieces because split drops
            // trailing empty strings; that case is caught by the check below.
            String[] split = perStr.split(",");
            if (split.length == 0) {
                return;
            }
            String[] permissions = new String[split.length];
            for (int i = 0; i < split.length; ++i) {
                permissions[i] = split[i].replace("\"", "");
            }
            LCPermissionUtil.lcRequestPermissions((FragmentActivity) activity, permissions, new IPermission() {
                @Override
                public void onAlwaysDenied() {
                    IPermission.super.onAlwaysDenied();
                }

                @Override
                public void onGranted(@NonNull List<String> permissions) {
                    IPermission.super.onGranted(permissions);
                }

                @Override
                public void onDenied(@NonNull List<String> permissions) {
                    IPermission.super.onDenied(permissions);
                    // An empty list comes after the all-granted case, which has answered already.
                    if (!permissions.isEmpty()) {
                        JSONObject object = new JSONObject();
                        object.put("enable", false);
                        success(callBack, object);
                    }
                }

                // The all-granted case answers with {"enable": true} and any denied permission
                // with {"enable": false}. The other callbacks keep the interface defaults.
                @Override
                public void onAllGranted() {
                    JSONObject object = new JSONObject();
                    object.put("enable", true);
                    success(callBack, object);
                }


                @Override
                public void onAllDenied() {
                    IPermission.super.onAllDenied();
                }

                @Override
                public boolean skipTips() {
                    return IPermission.super.skipTips();
                }

                @Override
                public boolean skipSettings() {
                    return IPermission.super.skipSettings();
                }

                @Nullable
                @Override
                public String tipContent() {
                    return IPermission.super.tipContent();
                }

                @Override
                public void onGuide() {
                    IPermission.super.onGuide();
                }

                @Override
                public void onDoNotCare() {
                    IPermission.super.onDoNotCare();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
