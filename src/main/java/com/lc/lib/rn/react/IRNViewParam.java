/*
 * Exposes four string getters describing a React view's parameters.
 */
package com.lc.lib.rn.react;

public interface IRNViewParam {

    String getCid();

    String getPid();

    String getDid();

    String getViewTag();
}
