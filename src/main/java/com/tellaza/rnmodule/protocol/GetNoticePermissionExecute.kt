/*
 * Tells React Native whether to show a prompt asking the user to turn on notifications, based on
 * the current permission and on the day a prompt was last dismissed. That day is stored by
 * OperateNoticePermissionExecute under a key that ends with the login email, so each account is
 * tracked separately. A reply is sent only on API 24 and above.
 */
package com.tellaza.rnmodule.protocol

import android.app.Activity
import android.os.Build
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.utils.PermissionUtils
import com.lc.annotation.Protocol
import com.lc.lib.dispatch.callback.ICallBack
import com.lc.lib.dispatch.protocol.BaseProtocolInstance
import java.util.Calendar
import java.util.HashMap
import java.util.Objects

@Protocol(method = "getNoticePermission", module = "common")
class GetNoticePermissionExecute : BaseProtocolInstance<Objects>() {
    override fun doExecute(iAct: Activity?, iCallBack: ICallBack?, param: Objects?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val hasNoticePermission = PermissionUtils.hasNoticePermission(iAct)
            val email =
                PreferencesUtil.getInstance().getCodeString("login_email", "")
            val noticeTipDate =
                PreferencesUtil.getInstance().getCodeString("noticeTipDate" + email, "")
            // The stored value is a day of the month, so if "12" was stored and today is the 12th,
            // isOpen is false; on the 13th it is true.
            if (!hasNoticePermission && (noticeTipDate == "" || Calendar.getInstance()
                    .get(Calendar.DAY_OF_MONTH)
                    .toString() != noticeTipDate)
            ) {
                val resMap = HashMap<String, Any>()
                resMap["isOpen"] = true
                success(iCallBack, resMap)
            } else {
                val resMap = HashMap<String, Any>()
                resMap["isOpen"] = false
                success(iCallBack, resMap)
            }
        }
    }
}
