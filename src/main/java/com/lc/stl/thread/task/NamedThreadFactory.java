/*
 * Creates non-daemon threads named by a prefix plus a counter that starts at 1, so the prefix "w-"
 * yields w-1, then w-2. Subclasses change the thread type by overriding newThread(String,
 * Runnable).
 */
package com.lc.stl.thread.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * getAndIncrement keeps the numbers unique across concurrent callers.
     */
    protected final AtomicInteger threadNumber = new AtomicInteger(1);
    protected final String namePrefix;

    public Thread newThread(String name, Runnable r) {
        Thread t = new Thread(r, name);

        return t;
    }

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public Thread newThread(Runnable r) {
        Thread t = this.newThread(this.namePrefix + this.threadNumber.getAndIncrement(), r);
        if (t.isDaemon()) {
            t.setDaemon(false);
        }

        return t;
    }
}
