/*
 * A process-wide counter starting at zero; AtomicInteger lets threads update it without locking.
 */
package com.lc.btl.image.impl.util;

import java.util.concurrent.atomic.AtomicInteger;

public class LoadCounter {
    public static AtomicInteger loadCount = new AtomicInteger(0);
}
