package com.lc.netsdk

import com.company.NetSDK.INetSDK
import com.company.NetSDK.NET_INTERNAL_CONTROL_PARAM

class LCNetSDK {
    companion object {
        @JvmStatic
        fun init() {
            val control_param = NET_INTERNAL_CONTROL_PARAM()
            control_param.nSemaphoreSleepTimePerLoop = 100
            control_param.nThreadSleepTime = 100
            INetSDK.SetInternalControlParam(control_param)
            INetSDK.SetOptimizeMode(1, null)
        }
    }
}
