/*
 * Type token telling fastjson to parse properties text into a Map.
 */
package com.lc.device.model

import com.alibaba.fastjson.TypeReference

class ChannelPropertiesMapType : TypeReference<Map<String, Any>>() {

}
