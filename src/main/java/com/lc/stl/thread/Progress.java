/*
 * Holds a progress count now out of max, with an optional tag. The factories default to 0 of 100
 * unless both values are given. Updates change only now and, optionally, the tag, never max.
 */
package com.lc.stl.thread;

public class Progress {
    public Object tag;
    public int    max;
    public int    now;

    public static Progress instance() {
        Progress item = new Progress();
        item.now = 0;
        item.max = 100;
        return item;
    }

    public static Progress instance(int now, int max, Object tag) {
        Progress item = new Progress();
        item.now = now;
        item.max = max;
        item.tag = tag;
        return item;
    }

    public static Progress instance(Object tag) {
        Progress item = new Progress();
        item.now = 0;
        item.max = 100;
        item.tag = tag;
        return item;
    }

    /**
     * The check is exact equality: now=100 with max=100 counts as ended, but an overshoot to
     * now=101 does not.
     */
    public boolean isEnd() {
        return this.now == this.max;
    }

    public void updateProgress(int progress, Object tag) {
        now = progress;
        this.tag = tag;
    }

    public void updateProgress(int progress) {
        now = progress;
        tag = tag;
    }
}
