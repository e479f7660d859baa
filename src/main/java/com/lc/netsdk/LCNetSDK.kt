/*
 * Pushes global tuning into INetSDK through one static init callable from Java: a control
 * parameter with both loop sleep settings at 100, then an optimize-mode call.
 */
package com.lc.netsdk

import com.company.NetSDK.INetSDK
import com.company.NetSDK.NET_INTERNAL_CONTROL_PARAM

class LCNetSDK {
    companion object {
        @JvmStatic
        fun init() {
            val controlParam = NET_INTERNAL_CONTROL_PARAM()
            controlParam.nSemaphoreSleepTimePerLoop = 100
            controlParam.nThreadSleepTime = 100
            INetSDK.SetInternalControlParam(controlParam)
            INetSDK.SetOptimizeMode(1, null)
        }
    }
}
