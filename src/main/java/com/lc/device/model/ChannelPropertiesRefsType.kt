/*
 * Type token telling fastjson to parse properties text into a HashMap.
 */
package com.lc.device.model

import com.alibaba.fastjson.TypeReference

class ChannelPropertiesRefsType : TypeReference<HashMap<String, Any>>() {
}
