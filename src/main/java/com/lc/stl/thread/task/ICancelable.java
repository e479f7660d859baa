/*
 * A single cancel operation for anything that can be stopped.
 */
package com.lc.stl.thread.task;

public interface ICancelable
{
    void cancel();
}
