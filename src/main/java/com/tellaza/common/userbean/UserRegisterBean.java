/*
 * Collects the values of a user registration: account, verification code, type, a secret entered
 * twice, country, customer and parent customer details, a shop mark and a province. Every setter
 * stores its argument as given and every getter returns it. The class validates nothing and does
 * not compare secret with secretAgain. It implements Serializable so an instance can be written
 * with Java serialization, which needs each field to be serializable; every field here is a String
 * or an int.
 */
package com.tellaza.common.userbean;

import java.io.Serializable;

/**
 * @ Note：用户注册
 */
public class UserRegisterBean implements Serializable {

    private String account;
    private String verificationCode;
    private String type;
    /**
     * secret and secretAgain are separate fields with no link between them; setting one never
     * changes the other.
     */
    private String secret;
    private String secretAgain;
    private String countryCode;
    private String countryName;
    private String customerName;
    private String inviteCustomerCode;
    private String parentCustomerCode;
    private String parentCustomerName;
    /**
     * shopMark is a primitive int, so if it is never set it reads 0, not null.
     */
    private int shopMark;
    private String province;

    public String getAccount() {
        return account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getInviteCustomerCode() {
        return inviteCustomerCode;
    }

    public String getParentCustomerCode() {
        return parentCustomerCode;
    }

    public String getParentCustomerName() {
        return parentCustomerName;
    }

    public String getProvince() {
        return province;
    }

    public String getSecret() {
        return secret;
    }

    public String getSecretAgain() {
        return secretAgain;
    }

    public int getShopMark() {
        return shopMark;
    }

    public String getType() {
        return type;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setInviteCustomerCode(String inviteCustomerCode) {
        this.inviteCustomerCode = inviteCustomerCode;
    }

    public void setParentCustomerCode(String parentCustomerCode) {
        this.parentCustomerCode = parentCustomerCode;
    }

    public void setParentCustomerName(String parentCustomerName) {
        this.parentCustomerName = parentCustomerName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Stores the value exactly as passed, with no length, content or null check.
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSecretAgain(String secretAgain) {
        this.secretAgain = secretAgain;
    }

    public void setShopMark(int shopMark) {
        this.shopMark = shopMark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
