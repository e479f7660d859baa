/*
 * Checked exception that carries error details in public mutable fields: an error code that
 * defaults to 1, an extra code that also defaults to 1, a request type of -1 until set,
 * description and reminder text, and a free extra parameter. Each constructor sets only some of
 * these fields. The message and cause forms pass those values to Exception, while the code-only
 * forms leave the message null.
 */
package com.lc.stl.exception;

public class BusinessException extends Exception {

    public int errorCode = 1;
    public int expandCode = 1;
    public int requestType = -1;
    public String errorDescription = null;
    public String errorReminder = null;
    public Object extParam;

    public BusinessException() {
    }

    public BusinessException(String detailMessage) {
        super(detailMessage);
    }

    public BusinessException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BusinessException(Throwable throwable) {
        super(throwable);
    }

    public BusinessException(int errorCode, Throwable throwable) {
        super(throwable);
        this.errorCode = errorCode;
    }

    public BusinessException(int errorCode, int expandCode) {
        this.errorCode = errorCode;
        this.expandCode = expandCode;
    }

    public BusinessException(int errorCode) {
        this.errorCode = errorCode;
    }

    public BusinessException(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public BusinessException(int errorCode, String errorDescription, String errorReminder) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorReminder = errorReminder;
    }

}
