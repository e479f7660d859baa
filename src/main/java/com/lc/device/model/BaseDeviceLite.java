/*
 * Abstract device model built on DataInfo that exposes a product id, a device id, and lists of ap
 * ids and channel ids.
 */
package com.lc.device.model;

import com.lc.btl.lf.bean.DataInfo;

import java.util.List;

/**
 * 设备抽象
 */

public abstract class BaseDeviceLite extends DataInfo {

    /**
     * @return pid
     * @description 获取pid
     */
    public abstract String getProductId();

    /**
     * @return did
     * @description 获取did
     */
    public abstract String getDeviceId();

    /**
     * desc   : 获取 apid
     */
    public abstract List<String> getApIdList();

    /**
     * desc   :获取通道id
     */
    public abstract List<String> getChannelIdList();

    @Override
    public Object clone() {
        // If super.clone throws CloneNotSupportedException, this stays null and null is returned,
        // so callers must allow for a null copy.
        BaseDeviceLite baseDeviceLite = null;
        try {
            baseDeviceLite = (BaseDeviceLite) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return baseDeviceLite;
    }

}
