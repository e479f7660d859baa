/*
 * Extends the app description with a single way string.
 */
package com.lc.lib.rn.dispatch;

public interface IRnAppWithWay extends IRnApp {

    String getWay();
}
