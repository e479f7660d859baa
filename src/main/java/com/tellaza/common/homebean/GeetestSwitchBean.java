/*
 * Holds one boxed Boolean flag, which is null rather than false until set.
 */
package com.tellaza.common.homebean;

public class GeetestSwitchBean {
    Boolean geetestEnable;

    public Boolean getGeetestEnable() {
        return geetestEnable;
    }

    public void setGeetestEnable(Boolean geetestEnable) {
        this.geetestEnable = geetestEnable;
    }
}
