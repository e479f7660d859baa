package com.lc.lib.rn.dispatch.protocol.param;

import java.io.Serializable;

/**
 * The result a React Native page hands back to the page that opened it.
 */
public class SetResultParam implements Serializable {
    public String result;
}
