/*
 * Per-level switches that decide whether debug, error, info and warning logs are emitted.
 */
package com.lc.stl.log;

public interface ILogControl {
    boolean enableD();

    boolean enableE();

    boolean enableI();

    boolean enableW();
}
