package com.lc.lib.rn.dispatch.protocol.param;

import java.io.Serializable;

/**
 * The message of the loading overlay.
 */
public class LoadingParam implements Serializable {
    public String message;
}
