/*
 * Carries a title and a URL as two independent string fields on a DataInfo subclass; neither
 * setter checks or changes its value.
 */
package com.tellaza.rnmodule.protocol.param;

import com.tellaza.rnmodule.utils.DataInfo;

/**
 * The title and address of the news shared.
 */
public class ShareNewsParams extends DataInfo {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
