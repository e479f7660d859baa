package com.lc.lib.http.bean;

/**
 * Base of the IoT parameter copies: turns the source's channel id (an Integer, or its text) into an
 * Integer.
 */
public abstract class BaseParamWrapper {

    /**
     * null for a null channel id or text that isn't a plain integer.
     */
    public Integer channelIdParser(Object channelId) {
        if (channelId instanceof Integer) {
            return (Integer) channelId;
        }
        if (channelId == null) {
            return null;
        }
        try {
            return Integer.parseInt(channelId.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
