/*
 * Contract for items that expose a string UUID.
 */
package com.lc.btl.lf.cache;

public interface IData {
     String getUUID();
}
