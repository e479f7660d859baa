/*
 * Handles the user's answer to the notification prompt. "open" sends the user to the app's system
 * settings page if notifications are off, and any other value records today's day of the month as
 * the dismissal date that GetNoticePermissionExecute reads.
 */
package com.tellaza.rnmodule.protocol

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.utils.PermissionUtils
import com.tellaza.rnmodule.protocol.param.OperateNoticePermissionParams
import com.lc.annotation.Protocol
import com.lc.lib.dispatch.callback.ICallBack
import com.lc.lib.dispatch.protocol.BaseProtocolInstance
import java.util.Calendar

@Protocol(method = "operateNoticePermission", module = "common")
class OperateNoticePermissionExecute :
    BaseProtocolInstance<OperateNoticePermissionParams?>() {
    override fun doExecute(
        iAct: Activity?,
        iCallBack: ICallBack?,
        param: OperateNoticePermissionParams?
    ) {
        if (iAct == null) {
            return
        }
        // A null param gives a null operate, which takes the dismissal branch.
        val noticeOperate = param?.operate
        if (TextUtils.equals("open", noticeOperate)) {
            //开启
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !PermissionUtils.hasNoticePermission(
                    iAct
                )
            ) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", iAct.packageName, null)
                // On API levels below 24, or when permission is already granted, no screen opens,
                // but success is still sent below.
                iAct.startActivityForResult(intent, 1)
            }
        } else {
            //记录本日提示日期
            val email =
                PreferencesUtil.getInstance().getCodeString("login_email", "")
            // The key "noticeTipDate" plus the login email must match the one
            // GetNoticePermissionExecute reads, or the prompt is not suppressed for the rest of
            // the day.
            PreferencesUtil.getInstance()
                .putCodeString("noticeTipDate" + email, Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString())
        }
        success(iCallBack)
    }
}
