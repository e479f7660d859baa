/*
 * Checks a proposed password change and replies with a code for the first rule it breaks, or 10000
 * when it passes them all.
 */
package com.tellaza.rnmodule.protocol

import android.app.Activity
import com.tellaza.common.utils.RegexMatchUtils
import com.tellaza.common.utils.UserUtils
import com.tellaza.rnmodule.protocol.param.GetPasswordRuleParams
import com.lc.annotation.Protocol
import com.lc.lib.dispatch.callback.ICallBack
import com.lc.lib.dispatch.protocol.BaseProtocolInstance
import com.lc.stl.util.lang.Strings
import java.util.HashMap

@Protocol(method = "getPasswordRule", module = "common")
class GetPasswordRuleExecute : BaseProtocolInstance<GetPasswordRuleParams>() {
    override fun doExecute(
        iAct: Activity?,
        iCallBack: ICallBack?,
        param: GetPasswordRuleParams?
    ) {
        // If the activity or params are missing, it returns without calling the callback.
        if (iAct == null) {
            return
        }
        if (param == null) {
            return
        }
        val resMap: MutableMap<String?, Any?> = HashMap()
        // The branches are checked in order and only the first match sets the code, so an empty
        // old password gives 10001 even if the new one is also empty.
        when{
            param.oldPassword.isEmpty() -> {
                resMap["code"] = 10001
            }
            param.newPassword.isEmpty() -> {
                resMap["code"] = 10002
            }
            !RegexMatchUtils.checkPassword(param.newPassword) -> {
                resMap["code"] = 10003
            }
            //判断新旧密码是否相同
            param.oldPassword == param.newPassword -> {
                resMap["code"] = 10004
            }
            Strings.checkPasswordWithUsername(param.customerName, param.newPassword) -> {
                resMap["code"] = 10005
            }
            // Gives 10000 only when UserUtils.checkPassword returns true and checkSafetyBaseline
            // returns false; any other result falls through to 10006.
            UserUtils.checkPassword(param.newPassword) && !Strings.checkSafetyBaseline(param.customerName,param.newPassword,iAct)->{
                resMap["code"] = 10000
            }
            else -> {
                resMap["code"] = 10006
            }
        }
        success(iCallBack, resMap)
    }
}
