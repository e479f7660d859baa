/*
 * Holds the number that the callTelephone protocol dials; an empty or null number fails its
 * argument check.
 */
package com.tellaza.rnmodule.protocol.param;

import com.tellaza.rnmodule.utils.DataInfo;

/**
 * The number to dial.
 */
public class CallTelephoneParams extends DataInfo {
    private String telephone;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
