/*
 * Enum entry bound from JSON where "value" fills key and "desc" fills value, so
 * {"value":"1","desc":"On"} gives key "1" and value "On"; BooleanType builds these by hand.
 */
package com.lc.lib.iot.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EnumData implements Serializable {
    @JSONField(name = "value")
    private String key;
    @JSONField(name = "desc")
    private String value;

    public EnumData() {

    }

    @JSONField(name = "value")
    public String getKey() {
        return key;
    }

    @JSONField(name = "desc")
    public String getValue() {
        return value;
    }

    @JSONField(name = "value")
    public void setKey(String key) {
        this.key = key;
    }

    @JSONField(name = "desc")
    public void setValue(String value) {
        this.value = value;
    }

    public EnumData(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
