/*
 * Serializable bean describing an event of a thing model, with its input and output parameters
 * held as Property lists. It implements IIotIdentity so ThingModelWrap can index it by identifier
 * and ref in the same maps as properties and services. IotEventParser.getEventOutput looks an
 * event up by ref and walks getOutputData to turn raw output values into named ones.
 */
package com.lc.lib.iot.thing;

import com.lc.lib.iot.IIotIdentity;

import java.io.Serializable;
import java.util.List;

public class ThingEvent implements Serializable, IIotIdentity {

    /**
     * 说明
     */
    private String desc;

    /**
     * 标识符
     */
    private String identifier;

    /**
     * 输入参数
     */
    private List<Property> inputData;

    /**
     * 方法
     */
    private String method;

    /**
     * 名称
     */
    private String name;

    /**
     * 输出参数
     */
    private List<Property> outputData;

    /**
     * 引用ID
     */
    private int ref;

    /**
     * 类型
     */
    private String type;

    /**
     * 是否必要
     */
    private boolean required = true;

    public String getDesc() {
        return desc;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this event.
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

    /**
     * For each entry, its ref is the key under which the raw output value is read, and its
     * identifier is the key the converted value is stored under.
     */
    public List<Property> getOutputData() {
        return outputData;
    }

    @Override
    public Integer getRef() {
        // Never null, because the int field is boxed; it is 0 when unset.
        return ref;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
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

    public void setType(String type) {
        this.type = type;
    }
}
