/*
 * Message object holding one tab type string, given at construction.
 */
package com.tellaza.common.event;

public class ChangeTitle {
    public String tabType;

    public ChangeTitle(String type) {
        this.tabType = type;
    }
}
