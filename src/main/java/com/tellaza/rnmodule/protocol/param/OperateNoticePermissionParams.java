package com.tellaza.rnmodule.protocol.param;

import com.tellaza.rnmodule.utils.DataInfo;

/**
 * What to do about the notification permission: "open" its settings, or anything else to ask again tomorrow.
 */
public class OperateNoticePermissionParams extends DataInfo {
    private String operate;

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }
}
