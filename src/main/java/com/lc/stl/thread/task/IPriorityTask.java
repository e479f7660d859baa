/*
 * A task that carries a priority and compares with other tasks, with three preset levels.
 */
package com.lc.stl.thread.task;

public interface IPriorityTask extends Comparable<IPriorityTask>
{
    int PRIOR_UI     = 32;

    int PRIOR_NORMAL = 1;

    int PRIOR_HIGH   = 256;

    int getPriority();
}
