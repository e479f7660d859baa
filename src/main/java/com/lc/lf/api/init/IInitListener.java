/*
 * Receives InitManager's per-period outcome for an asynchronously run init.
 */
package com.lc.lf.api.init;

public interface IInitListener {

    void initSuccess(int period);

    void  onFail(int period ,Exception exception);
}
