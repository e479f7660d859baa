/*
 * Extends the generic callback with a progress report that also names the app being downloaded.
 */
package com.lc.lib.rn.callback;

import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.rn.dispatch.IRnApp;

public interface RnCallback<T> extends Callback<T> {

    void progress(IRnApp app, int progress);
}
