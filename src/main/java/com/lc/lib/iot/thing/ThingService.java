/*
 * Serializable bean describing a service of a thing model, with input and output parameter lists
 * of Property and a call type, and no logic beyond getters and setters. Like Property and
 * ThingEvent it implements IIotIdentity. This lets ThingModelWrap store it in the same identifier
 * and ref maps, so one lookup can return any of the three kinds.
 */
package com.lc.lib.iot.thing;

import com.lc.lib.iot.IIotIdentity;

import java.io.Serializable;
import java.util.List;

public class ThingService implements IIotIdentity, Serializable {

    /**
     * 服务调用类型
     */
    private String callType;
    /**
     * 描述
     */
    private String desc;

    /**
     * 标识ID
     */
    private String identifier;

    /**
     * 入参列表
     */
    private List<Property> inputData;

    /**
     * 服务方法
     */
    private String method;

    /**
     * 名称
     */
    private String name;

    /**
     * 出参列表
     */
    private List<Property> outputData;

    /**
     * 引用ID
     */
    private int ref;

    /**
     * 是否必要
     */
    private boolean required = true;

    public String getCallType() {
        return callType;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Returns the stored list itself rather than a copy; it is null until setInputData is called.
     */
    public List<Property> getInputData() {
        return inputData;
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public List<Property> getOutputData() {
        return outputData;
    }

    @Override
    public Integer getRef() {
        // Boxes the int field, so the result is never null and is 0 when unset.
        return ref;
    }

    /**
     * True unless setRequired(false) has been called.
     */
    public boolean isRequired() {
        return required;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setInputData(List<Property> inputData) {
        this.inputData = inputData;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutputData(List<Property> outputData) {
        this.outputData = outputData;
    }

    public void setRef(int ref) {
        this.ref = ref;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
