package com.mm.lc.oss.model;

import com.mm.lc.oss.callback.OSSProgressCallback;

/**
 * Puts bytes to an upload address (a signed URL that the server handed out).
 */
public class PutObjectRequest {
    private final String uploadFilePath;
    private final byte[] uploadData;
    private OSSProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String uploadFilePath, byte[] uploadData) {
        this.uploadFilePath = uploadFilePath;
        this.uploadData = uploadData;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public byte[] getUploadData() {
        return uploadData;
    }

    public OSSProgressCallback<PutObjectRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
