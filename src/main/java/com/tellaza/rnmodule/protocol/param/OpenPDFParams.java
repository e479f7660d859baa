package com.tellaza.rnmodule.protocol.param;

import com.tellaza.rnmodule.utils.DataInfo;

/**
 * The address and the file name of a document to show.
 */
public class OpenPDFParams extends DataInfo {
    private String url;
    private String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
