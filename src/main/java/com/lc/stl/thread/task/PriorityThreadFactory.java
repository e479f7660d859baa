/*
 * Keeps NamedThreadFactory's naming and non-daemon rule, but builds PriorityThread instances that
 * all carry one fixed priority.
 */
package com.lc.stl.thread.task;

public final class PriorityThreadFactory extends NamedThreadFactory
{
    public final int priority;

    public PriorityThreadFactory(String namePrefix, int priority)
    {
        super(namePrefix);
        this.priority = priority;
    }

    @Override
    public Thread newThread(String name, Runnable r)
    {
        return new PriorityThread(priority, name, r);
    }
}
