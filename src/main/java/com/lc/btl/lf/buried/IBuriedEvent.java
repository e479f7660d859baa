/*
 * Contract for a buried event that exposes its name, JSON data and time string.
 */
package com.lc.btl.lf.buried;

import com.alibaba.fastjson.JSONObject;

public interface IBuriedEvent {
     String eventName();
     JSONObject data();
     String eventTime();
}
