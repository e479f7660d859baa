/*
 * Computes a task's result in one call, which may throw any Exception.
 */
package com.lc.stl.thread.task;

public interface ITaskBackground<T>
{
    T onBackground() throws Exception;
}
