/*
 * A Runnable task that carries a settable lifecycle status code, from new (0) through cancel (5),
 * plus a retry hook.
 */
package com.lc.stl.thread.task;

public interface ITaskInstance extends Runnable {
    //任务等待
    int STATUS_WAIT    = 1;
    //任务就绪，可执行状态
    int STATUS_READY   = 2;
    //任务执行中
    int STATUS_RUNNING = 3;
    //任务执行结束
    int STATUS_OVER    = 4;
    //任务取消
    int STATUS_CANCEL  = 5;
    //新生
    int STATUS_NEW     = 0;

    int getStatus();

    void setStatus(int status);

    void retry();
}
