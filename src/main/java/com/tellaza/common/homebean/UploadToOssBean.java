package com.tellaza.common.homebean;

import java.io.Serializable;

/**
 * Serializable holder of five upload strings: a display URL, file name, file type, form URL and
 * signed URL. The fields are public and also have plain getters and setters, so direct field
 * writes and setter calls change the same state. All five are null until assigned.
 */
public class UploadToOssBean implements Serializable {

    public String displayUrl;
    public String fileName;
    public String fileType;
    public String formUrl;
    public String signedUrl;

    public String getDisplayUrl() {
        return displayUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }
}
