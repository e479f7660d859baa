/*
 * Message object holding one tab type string, given at construction.
 */
package com.tellaza.common.event;

public class ChangeTab {
    public String tabType;

    public ChangeTab(String type) {
        this.tabType = type;
    }
}
