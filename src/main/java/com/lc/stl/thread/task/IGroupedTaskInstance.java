package com.lc.stl.thread.task;

/**
 * A running task with the same group and task name counts as a duplicate; dualPolicy picks the
 * outcome.
 */
public interface IGroupedTaskInstance extends ITaskInstance, IGroup
{
    int DISCARD_NEW   = 0;//直接丢弃最新提交的任务
    int CANCEL_OLD    = 1;//取消旧的任务
    int FORCE_SUBMIT  = 2;//强制提交

    /**
     * 提交任务时，如有相同组相同名称任务正在执行时的处理方案
     * @return {@link #CANCEL_OLD},{@link #DISCARD_NEW},{@link #FORCE_SUBMIT}
     */
    int dualPolicy();

    //默认任务
    String DEFAULT_TASK_NAME = "at";

    /**
     *
     * @return 任务名称
     */
    String taskName();

    /**
     * 同组任务是否串行执行
     * @return t-串行执行
     *          f-同时执行
     */
    boolean serialExecute();

}
