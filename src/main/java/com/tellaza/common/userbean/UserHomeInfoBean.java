/*
 * Carries a user's country code, customer code, customer level, session id and user key as a
 * Serializable bean; each setter stores its argument unchanged, and each getter returns it.
 */
package com.tellaza.common.userbean;

import java.io.Serializable;

public class UserHomeInfoBean implements Serializable {

    private String countryCode;
    private String customerCode;
    /**
     * customerLevel is a primitive int, so an instance that was never given a level reports 0.
     */
    private int customerLevel;
    private String sessionId;
    private String userKey;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public int getCustomerLevel() {
        return customerLevel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerLevel(int customerLevel) {
        this.customerLevel = customerLevel;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
