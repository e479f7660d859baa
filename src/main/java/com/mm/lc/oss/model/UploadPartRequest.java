package com.mm.lc.oss.model;

/**
 * One part of a multipart upload: its bytes, the address of the part (the part method's URL
 * followed by "/" and the part number) and the upload's token and secret.
 */
public class UploadPartRequest {
    private String objectKey;
    private String token;
    private byte[] partContent;
    private String secret;

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public byte[] getPartContent() {
        return partContent;
    }

    public void setPartContent(byte[] partContent) {
        this.partContent = partContent;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
