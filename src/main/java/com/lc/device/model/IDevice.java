/*
 * Adds display, status and role getters plus a property map to the device identity, and redeclares
 * its id getters with getApId still deprecated.
 */
package com.lc.device.model;

import java.util.Map;

public interface IDevice extends IDeviceId {

    String getIcon();

    String getName();

    String getRules();

    String getRefs();

    String getStatus();

    int getRole();

    Map<String, Object> getProperties();

    @Override
    String getProductId();

    @Override
    String getDeviceId();

    @Override
    @Deprecated
    String getApId();

    @Override
    int getChannelId();
}
