/*
 * Turns server response codes into a forced sign-out by posting a Logout event, then a CloseOther
 * event, on the default EventBus; any other code does nothing.
 */
package com.tellaza.common.net.exception

import com.tellaza.common.event.CloseOther
import com.tellaza.common.event.Logout
import com.tellaza.common.net.ResponseCode
import org.greenrobot.eventbus.EventBus

class ExceptionHandle {

    companion object {

        fun handleCode(code: String) {
            when (code) {
                ResponseCode.RESPONSE_HAS_LOGIN,
                ResponseCode.RESPONSE_HAS_LOGOUT-> {
                    //登录失效
                    EventBus.getDefault().post(Logout("logout"))
                    // Posted second, after Logout.
                    EventBus.getDefault().post(CloseOther("close"))
                }
            }
        }

        /**
         * Same two posts as handleCode, but triggered by a different pair of ResponseCode
         * constants.
         */
        fun handleCodeNew(code: String) {
            when (code) {
                ResponseCode.RESPONSE_LOGOUT_ONE,
                ResponseCode.RESPONSE_LOGOUT_TWO-> {
                    //登录失效
                    EventBus.getDefault().post(Logout("logout"))
                    EventBus.getDefault().post(CloseOther("close"))
                }
            }
        }
    }
}
