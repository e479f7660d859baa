/*
 * Serializable bean describing one item of a thing model, with plain getters and setters and no
 * logic. Through IIotIdentity it exposes an identifier and a numeric ref. ThingModelWrap indexes
 * items by both of these. IotEventParser reads raw values keyed by the ref as a string and stores
 * each converted value under the identifier.
 */
package com.lc.lib.iot.thing;

import com.lc.lib.iot.IIotIdentity;
import com.lc.lib.iot.datatype.DataType;

import java.io.Serializable;

public class Property implements Serializable, IIotIdentity {

    /**
     * 读写权限
     */
    private String accessMode;

    /**
     * 数据类型
     */
    private DataType dataType;

    /**
     * 说明
     */
    private String desc;

    /**
     * 名称标识符
     */
    private String identifier;

    /**
     * 名称
     */
    private String name;

    /**
     * 引用ID
     */
    private int ref;

    /**
     * 是否必要
     */
    private boolean required = true;

    public String getAccessMode() {
        return accessMode;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    @Override
    public Integer getRef() {
        return ref;
    }

    /**
     * Defaults to true until setRequired(false) is called.
     */
    public boolean isRequired() {
        return required;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRef(int ref) {
        this.ref = ref;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
