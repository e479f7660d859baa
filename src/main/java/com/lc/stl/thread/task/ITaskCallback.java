package com.lc.stl.thread.task;

import java.io.IOException;

/**
 * onComplete alone may throw IOException, so its caller must catch it separately.
 */
public interface ITaskCallback<T>
{
    void cancel();

    /**
     * 取消回调
     */
    void onCancelled();

    /**
     * 异常回调
     * @param t 任务执行时抛出的异常
     */
    void onException(Throwable t);

    /**
     * 完成回调
     * @param t 结果
     */
    void onComplete(T t) throws IOException;

    void onBeforeCall();

    void onAfterCall();

    /**
     *
     * @return t-任务已取消
     *          f-任务未取消
     */
    boolean isCancel();
}
