package com.telberen.client;

/**
 * The answer to a TelberenRequest: the HTTP status and body that TelberenClient
 * received, and the API's own result code and texts that parse() reads from the body.
 */
public abstract class TelberenResponse {

    protected int apiRetCode = 0;
    protected String apiRetDesc = "";
    protected String apiRetExtDesc = "";
    protected String apiErrorReminder = "";

    private int code;
    private String body;

    /**
     * Name of the header that carries the server's date.
     */
    public abstract String getDateHeader();

    /**
     * Reads the API result from the body.
     */
    public abstract void parse();

    /**
     * HTTP status code.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getApiRetCode() {
        return apiRetCode;
    }

    public String getApiRetDesc() {
        return apiRetDesc;
    }

    public String getApiRetExtDesc() {
        return apiRetExtDesc;
    }

    public String getApiErrorReminder() {
        return apiErrorReminder;
    }

    public String getDesc() {
        return apiRetDesc;
    }
}
