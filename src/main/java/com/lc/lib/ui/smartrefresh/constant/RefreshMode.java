package com.lc.lib.ui.smartrefresh.constant;

/**
 * Normal: a pull refreshes the content; Full: a long pull opens the full-screen header instead.
 */
public enum RefreshMode {
    Normal, Full
}
