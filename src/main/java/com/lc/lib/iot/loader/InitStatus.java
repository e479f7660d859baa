/*
 * Per-product load state: an init flag and the lock that product's loaders share.
 */
package com.lc.lib.iot.loader;

public class InitStatus {
    public boolean init = false;
    public CLHLock lock = new CLHLock();
}
