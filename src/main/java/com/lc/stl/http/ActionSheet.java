/*
 * Holds the content of an action sheet as a serializable bean: a title, a message, an int tip and
 * a list of buttons, each pairing a title with an action string. Values are only stored and handed
 * back; no method checks or changes them.
 */
package com.lc.stl.http;

import java.io.Serializable;
import java.util.List;

public class ActionSheet implements Serializable {

    /**
     * buttons
     */
    private List<Buttons> buttons;
    /**
     * message
     */
    private String message;
    /**
     * tip
     */
    private int tip;
    /**
     * title
     */
    private String title;

    public List<Buttons> getButtons() {
        return buttons;
    }

    public String getMessage() {
        return message;
    }

    public int getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The list is kept as the same object the caller passed, so later changes the caller makes to
     * it show through getButtons.
     */
    public void setButtons(List<Buttons> buttons) {
        this.buttons = buttons;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Buttons exposes its two fields directly as well as through getters and setters, so both
     * routes read and write the same value.
     */
    public static class Buttons {
        /**
         * title
         */
        public String title;
        /**
         * action
         */
        public String action;


        public String getAction() {
            return action;
        }

        public String getTitle() {
            return title;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
