/*
 * Answers ILogControl's per-level queries for debug, error, info and warning from four flags. Each
 * getter only reads its flag, so a setter takes effect on the next query.
 */
package com.lc.stl.log.impl;

import com.lc.stl.log.ILogControl;

/**
 * Level switches, all set from one flag at construction and changed one by one afterwards.
 */
public class SimpleLogControl implements ILogControl {
    /**
     * Volatile so that a switch flipped on one thread is seen by loggers on other threads without
     * a lock.
     */
    private volatile boolean enableD;
    private volatile boolean enableE;
    private volatile boolean enableI;
    private volatile boolean enableW;

    public SimpleLogControl(boolean enable) {
        enableD = enable;
        enableE = enable;
        enableI = enable;
        enableW = enable;
    }

    @Override
    public boolean enableD() {
        return enableD;
    }

    @Override
    public boolean enableE() {
        return enableE;
    }

    @Override
    public boolean enableI() {
        return enableI;
    }

    @Override
    public boolean enableW() {
        return enableW;
    }

    public void setEnableD(boolean enableD) {
        this.enableD = enableD;
    }

    public void setEnableE(boolean enableE) {
        this.enableE = enableE;
    }

    public void setEnableI(boolean enableI) {
        this.enableI = enableI;
    }

    public void setEnableW(boolean enableW) {
        this.enableW = enableW;
    }
}
