package com.tellaza.rnmodule.protocol.param

import java.io.Serializable

/**
 * @Description H5、RN向原生发送事件
 */
class NoticeParams : Serializable {

    /**
     * 事件类型
     */
    var eventType: String = ""

    /**
     * 事件数据
     */
    var data: String = ""
}
