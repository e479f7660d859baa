package com.tellaza.common.minebean;

import java.io.Serializable;

/**
 * Serializable record of one scan: equipment serial, failure message, online status, result, scan
 * time and outer SKU. onlineStatus and result are boxed Integers, so they are null until set, and
 * unboxing them into an int in that state throws NullPointerException.
 */
public class Info implements Serializable {
    private String equipmentSn;
    private String failMessage;
    private Integer onlineStatus;
    private Integer result;
    private String scanTime;
    private String skuOuter;

    public String getEquipmentSn() {
        return equipmentSn;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public Integer getResult() {
        return result;
    }

    public String getScanTime() {
        return scanTime;
    }

    public String getSkuOuter() {
        return skuOuter;
    }

    public void setEquipmentSn(String equipmentSn) {
        this.equipmentSn = equipmentSn;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public void setSkuOuter(String skuOuter) {
        this.skuOuter = skuOuter;
    }
}
