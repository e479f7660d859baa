/*
 * Wraps one fromTag string, which can be read through the public field or through its getter and
 * setter.
 */
package com.tellaza.rnmodule.protocol.param;

import com.tellaza.rnmodule.utils.DataInfo;

public class CompleteTaskParams extends DataInfo {

    public String fromTag;

    public String getFromTag() {
        return fromTag;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }
}
