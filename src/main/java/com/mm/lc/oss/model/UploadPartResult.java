package com.mm.lc.oss.model;

/**
 * The server's answer to a part: its result code (10000 when the part was stored) and text.
 */
public class UploadPartResult {
    private final int code;
    private final String desc;

    public UploadPartResult(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
