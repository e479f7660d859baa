/*
 * Callback that receives a buried event through onBuried.
 */
package com.lc.btl.lf.buried;

public interface IBuriedEventListener {
     void onBuried(IBuriedEvent event);
}
