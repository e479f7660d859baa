package com.lc.lib.rn.dispatch.protocol.param;

import java.io.Serializable;

/**
 * The container key (the page's hash code) whose visibility is asked.
 */
public class IsVisibleContainerParam implements Serializable {
    public String containerKey;
}
