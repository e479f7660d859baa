package com.tellaza.common.messagebean;

import java.util.List;

/**
 * Push configuration record: app key, client push id, language, receive times, sound, status, time
 * format and timezone offset, each with a plain getter and setter. status and timezoneOffset are
 * primitive ints, so an unset value reads as 0 rather than null, while the String and List fields
 * read as null. getReceiveTime returns the stored list itself, so changes made through it change
 * this object's state.
 */
public class UniPushConfigInfo {
    private String appKey;
    private String clientPushId;
    private String language;
    private List<String> receiveTime;
    private String sound;
    private int status;
    private String timeFormat;
    private int timezoneOffset;

    public String getAppKey() {
        return appKey;
    }

    public String getClientPushId() {
        return clientPushId;
    }

    public String getLanguage() {
        return language;
    }

    public List<String> getReceiveTime() {
        return receiveTime;
    }

    public String getSound() {
        return sound;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setClientPushId(String clientPushId) {
        this.clientPushId = clientPushId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setReceiveTime(List<String> receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setTimezoneOffset(int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }
}
