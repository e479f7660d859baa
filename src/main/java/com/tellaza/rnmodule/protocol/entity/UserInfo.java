/*
 * Groups login session values as public strings, among them token, user key, login type, password
 * and country code.
 */
package com.tellaza.rnmodule.protocol.entity;

import com.tellaza.rnmodule.utils.DataInfo;

public class UserInfo extends DataInfo {

    public String token;
    public String user_key;
    public String customerCode;
    public String loginType;
    public String password;
    public String countryCode;

    public String client_ua;
}
