package com.tellaza.configtoolmodule.entity

import com.lc.btl.lf.event.BaseEvent

/**
 * 批量改 IP
 */
class BatchDeviceEvent(var deviceList: MutableList<IOTDevInfo>) :
    BaseEvent("")
