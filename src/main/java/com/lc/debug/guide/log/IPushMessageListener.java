/*
 * Callback for a pushed message, with its destination and its body text.
 */
package com.lc.debug.guide.log;

public interface IPushMessageListener {
    void onMessageArrive(String destination, String message);
}
