/*
 * A thread that sets its own Android priority when run starts, because Process.setThreadPriority
 * affects the calling thread; a value of 5 skips the call.
 */
package com.lc.stl.thread.task;

import android.os.Process;

public final class PriorityThread extends Thread
{
    public final int priority;

    public PriorityThread(int priority, String name, Runnable runnable)
    {
        super(runnable, name);
        this.priority = priority;
    }

    @Override
    public void run()
    {
        if (priority != 5)
        {
            Process.setThreadPriority(priority);
        }
        super.run();
    }
}
