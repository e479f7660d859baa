/*
 * Callback that receives a request paired with its response object.
 */
package com.lc.debug.guide.listener;

import com.lc.debug.guide.network.ISaaSRequest;
import com.lc.debug.guide.network.ISaaSResponse;

public interface ISaaSRequestListener {
    void onRequest(ISaaSRequest request, ISaaSResponse response);
}
