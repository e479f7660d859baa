/*
 * Event record with a fixed name and time string. The JSON payload defaults to an empty object
 * when none is given, so addProperty can always add keys, and it returns the event for chaining.
 */
package com.lc.btl.lf.buried;

import com.alibaba.fastjson.JSONObject;

public class BuriedEvent implements IBuriedEvent {
     public final String eventTime;
     public final String eventName;
     public final JSONObject eventData;

     public BuriedEvent(String eventName, String eventTime, JSONObject object) {
          this.eventTime = eventTime;
          this.eventName = eventName;
          this.eventData = object == null? new JSONObject() : object;
     }

     public BuriedEvent addProperty(String key, Object value) {
          eventData.put(key, value);
          return this;
     }

     @Override
     public JSONObject data() {
          return eventData;
     }

     @Override
     public String eventName() {
          return eventName;
     }

     @Override
     public String eventTime() {
          return eventTime;
     }
}
