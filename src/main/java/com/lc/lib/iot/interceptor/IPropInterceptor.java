/*
 * Callback pair taking a product key, device name, cid and payload: one call decides whether to
 * intercept, the other handles it.
 */
package com.lc.lib.iot.interceptor;

import java.util.Map;

public interface IPropInterceptor {
    boolean isIntercept(String productKey,String deviceName,String cid,Map<String,Object> payLoad);
    void doIntercept(String productKey,String deviceName,String cid,Map<String,Object> payLoad);
}
