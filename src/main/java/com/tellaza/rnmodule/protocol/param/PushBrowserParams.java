/*
 * Carries one string, the URL, in a DataInfo subclass with a plain getter and setter.
 */
package com.tellaza.rnmodule.protocol.param;

import com.tellaza.rnmodule.utils.DataInfo;

/**
 * The address to open or download.
 */
public class PushBrowserParams extends DataInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
