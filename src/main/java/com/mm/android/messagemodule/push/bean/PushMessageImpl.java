/*
 * Mutable push message bean, filled through setters and read through the IPushMessage accessors.
 * Whether it shows a notification depends only on the alert. Several accessors normalise missing
 * values: the title falls back to the alert, the type falls back to an empty string, and doHandler
 * does nothing.
 */
package com.mm.android.messagemodule.push.bean;

import android.text.TextUtils;

public class PushMessageImpl implements IPushMessage {

    /**
     * Starts empty rather than null, so getLogId returns an empty string until set.
     */
    private String logId = "";

    private String title;

    private String content;

    private long time;

    private String msgId;

    private Alert alert;

    private String skipUrl;

    private String msgSource;

    private String msgType;

    private String msgLaunchImage;

    @Override
    public String title() {
        String title = this.title;
        // Without an explicit title, the alert's content line is used, not its title line; for
        // example, body "Door\nOpened" gives "Opened".
        if (title == null && alert != null && alert.getNotification() != null) {
            return alert.getNotification().getContent();
        }
        return title;
    }

    @Override
    public String msg() {
        return content;
    }

    @Override
    public String skip() {
        return skipUrl;
    }

    @Override
    public void doHandler() {

    }

    @Override
    public long time() {
        return  time;
    }

    @Override
    public boolean showNotice() {
        // Any alert, even one with a null body, makes the message show a notification.
        return getAlert() != null;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public String getLogId() {
        return logId;
    }

    @Override
    public Alert getAlert() {
        return alert;
    }

    @Override
    public String msgSource() {
        return msgSource;
    }


    @Override
    public String msgType() {
        // Returns an empty string for a null or empty type, so callers never receive null.
        return TextUtils.isEmpty(msgType) ? "" : msgType;
    }

    @Override
    public String msgLaunchImage() {
        return msgLaunchImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgLaunchImage(String msgLaunchImage) {
        this.msgLaunchImage = msgLaunchImage;
    }
}
