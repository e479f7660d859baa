/*
 * Factory that creates a BuriedEvent stamped with the current epoch milliseconds as a decimal
 * string, with or without an initial JSON payload.
 */
package com.lc.btl.lf.buried;

import com.alibaba.fastjson.JSONObject;

public class BuriedEventManager {

     public static BuriedEvent buried(String eventName, JSONObject object) {
          return new BuriedEvent(eventName, String.valueOf(System.currentTimeMillis()), object);
     }

     public static BuriedEvent buried(String eventName) {
          return new BuriedEvent(eventName, String.valueOf(System.currentTimeMillis()), null);
     }

}
