/*
 * Wraps the shared TaskScheduler: each submit path builds an AsyncTaskInstance from a background
 * job and an LfCallback, tags it with a task name and a group name, marks it serial or not, and
 * submits it. The apiCall overloads turn an IApi into an IRequest through its builder, optionally
 * setting params and a timeout, then run HttpHelper.execute on that request as the background job.
 * When the callback supplies an IShowInfoControl, submission goes through an ITaskAction
 * registered on that control so the control can cancel or retry the job. Group and task names are
 * the keys later used to cancel, pause or resume tasks.
 */
package com.lc.btl.lf.helper;

import com.lc.btl.lf.thread.LfApiTask;
import com.lc.btl.lf.thread.LfCallback;
import com.lc.stl.control.IShowInfoControl;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IRequestBuilder;
import com.lc.stl.thread.ITaskAction;
import com.lc.stl.thread.task.AsyncTaskInstance;
import com.lc.stl.thread.task.IGroup;
import com.lc.stl.thread.task.IGroupedTaskInstance;
import com.lc.stl.thread.task.ITaskBackground;
import com.lc.stl.thread.task.TaskScheduler;

import java.util.Map;

/**
 * 异步任务辅助类
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class TaskHelper
{
    // One scheduler instance serves every method here and is also exposed through getScheduler.
    public static final TaskScheduler scheduler = TaskScheduler.instance();

    public static void cancelGroup(String groupName)
    {
        scheduler.cancelGroup(groupName);
    }

    public static void cancelTask(AsyncTaskInstance<?> task)
    {
        scheduler.stopTaskOuter(task);
    }

    public static void cancelTask(String groupName, String taskName)
    {
        // The scheduler takes the task name first, so the two arguments are swapped relative to
        // this method's signature.
        scheduler.cancelTask(taskName, groupName);
    }

    public static AsyncTaskInstance apiCall(IApi api, LfCallback callback)
    {
        // No params or timeout are set; the task runs in the default group under a name built from
        // the api name.
        return apiCall(IGroup.DEFAULT_GROUP_NAME, api.getRequestBuilder().build(), callback);
    }

    public static AsyncTaskInstance apiCall(String groupName, String taskName, IApi api, Object params, int timeout, LfCallback callback)
    {
        IRequestBuilder requestBuilder = api.getRequestBuilder();
        // A null params object leaves whatever params the builder already holds.
        if (params != null) {
            requestBuilder.setParams(params);
        }
        requestBuilder.setTimeout(timeout);
        return apiCall(groupName, taskName, requestBuilder.build(), callback);
    }

    public static AsyncTaskInstance apiCall(IRequest request, LfCallback callback)
    {
        return apiCall(IGroup.DEFAULT_GROUP_NAME, request, callback);
    }

    public static AsyncTaskInstance apiCall(IApi api, Map<String, Object> paramsMap, LfCallback callback)
    {
        IRequestBuilder requestBuilder = api.getRequestBuilder();
        if (paramsMap != null) {
            requestBuilder.setParams(paramsMap);
        }
        return apiCall(IGroup.DEFAULT_GROUP_NAME, requestBuilder.build(), callback);
    }

    public static AsyncTaskInstance apiCall(String groupName, IApi api, Object params, LfCallback callback)
    {
        IRequestBuilder requestBuilder = api.getRequestBuilder();
        if (params != null) {
            requestBuilder.setParams(params);
        }
        return apiCall(groupName, requestBuilder.build(), callback);
    }

    public static AsyncTaskInstance apiCall(String groupName, IApi api, Object params, int timeout, LfCallback callback)
    {
        IRequestBuilder requestBuilder = api.getRequestBuilder();
        if (params != null) {
            requestBuilder.setParams(params);
        }
        requestBuilder.setTimeout(timeout);
        return apiCall(groupName, requestBuilder.build(), callback);
    }

    public static AsyncTaskInstance apiCall(String groupName, IRequest request, LfCallback callback)
    {
        // Every call for the same api gets the same task name, "apiCall-" plus its api name, which
        // is the name cancelTask(groupName, taskName) must be given to cancel it by name.
        return submitTask("apiCall-" + request.getApi().getApiName(), groupName,
            () -> HttpHelper.execute(request), callback);
    }

    public static AsyncTaskInstance apiCall(String groupName, String taskName, IApi api, Object params, LfCallback callback)
    {
        IRequestBuilder requestBuilder = api.getRequestBuilder();
        if (params != null) {
            requestBuilder.setParams(params);
        }
        return apiCall(groupName, taskName, requestBuilder.build(), callback);
    }

    public static AsyncTaskInstance apiCall(String groupName, String taskName, IRequest request, LfCallback callback)
    {
        return submitTask(taskName, groupName, () -> HttpHelper.execute(request), callback);
    }

    public static AsyncTaskInstance buildTask(String taskName, String groupName, ITaskBackground background, LfCallback callback)
    {
        // Only builds and labels the instance; callers still set the serial flag and submit it.
        return AsyncTaskInstance.build(background, callback).taskName(taskName).groupName(groupName);
    }

    public static AsyncTaskInstance submitTask(String taskName, LfApiTask task)
    {
        // The LfApiTask serves as both the background job and the callback.
        return submitTask(taskName, IGroup.DEFAULT_GROUP_NAME, task, task);
    }

    public static void onPause(String groupName)
    {
        scheduler.onPause(groupName);
    }

    public static void onResume(String groupName)
    {
        scheduler.onResume(groupName);
    }

    public static AsyncTaskInstance submitTask(String taskName, String groupName, LfApiTask task)
    {
        return submitTask(taskName, groupName, task, task);
    }

    public static AsyncTaskInstance submitTask(String taskName, String groupName, ITaskBackground background)
    {
        // An empty anonymous LfCallback is passed, so the callback path never sees null.
        return submitTask(taskName, groupName, background, new LfCallback()
        {
        });
    }

    public static AsyncTaskInstance submitTask(String taskName, String groupName, ITaskBackground background, LfCallback callback)
    {
        // A null callback, or one with no info control, takes the plain submit path below.
        IShowInfoControl infoControl = callback != null ? callback.getShowInfoControl() : null;
        if (infoControl != null) {
            ITaskAction taskAction = new ITaskAction()
            {
                // Holds the instance from the latest doRetry, so doCancel stops the newest
                // attempt; only while it is null does cancel fall back to cancelling by task and
                // group name.
                public AsyncTaskInstance task;

                @Override
                public void doCancel()
                {
                    if (task != null) {
                        scheduler.stopTaskOuter(task);
                    } else {
                        scheduler.cancelTask(taskName, groupName);
                    }
                }

                @Override
                public AsyncTaskInstance doRetry()
                {
                    // Each retry builds and submits a new instance with the same names, job and
                    // callback instead of resubmitting the old one.
                    task = buildTask(taskName, groupName, background, callback);
                    task.serialExecute(false);
                    scheduler.submit(task);
                    return task;
                }
            };
            // The action is registered before the first run, and the first run itself goes through
            // doRetry so the task field holds that instance.
            infoControl.setTaskAction(taskAction);
            return taskAction.doRetry();
        } else {
            AsyncTaskInstance<?> task = TaskHelper.buildTask(taskName, groupName, background, callback);
            // Non-serial execution; submitTaskSerial differs from this method only by passing true
            // here and in its retry.
            task.serialExecute(false);
            scheduler.submit(task);
            return task;
        }
    }

    public static AsyncTaskInstance<?> submitTask(String groupName, Runnable command)
    {
        // Every task submitted this way gets the fixed name "dg", so such tasks in one group share
        // a name.
        return submitTask("dg", groupName, command);
    }

    // Same flow as submitTask with a callback, but the task and each retry are marked for serial
    // execution.
    public static AsyncTaskInstance submitTaskSerial(String taskName, String groupName, ITaskBackground background, LfCallback callback)
    {
        IShowInfoControl infoControl = callback != null ? callback.getShowInfoControl() : null;
        if (infoControl != null) {
            ITaskAction taskAction = new ITaskAction()
            {
                public AsyncTaskInstance task;

                @Override
                public void doCancel()
                {
                    if (task != null) {
                        scheduler.stopTaskOuter(task);
                    } else {
                        scheduler.cancelTask(taskName, groupName);
                    }
                }

                @Override
                public AsyncTaskInstance doRetry()
                {
                    task = buildTask(taskName, groupName, background, callback);
                    task.serialExecute(true);
                    scheduler.submit(task);
                    return task;
                }
            };
            infoControl.setTaskAction(taskAction);
            return taskAction.doRetry();
        } else {
            AsyncTaskInstance<?> task = TaskHelper.buildTask(taskName, groupName, background, callback);
            task.serialExecute(true);
            scheduler.submit(task);
            return task;
        }
    }

    public static AsyncTaskInstance<?> submitTask(Runnable command)
    {
        // The name comes from the command's toString, and the Runnable is adapted to a background
        // job that returns null; the returned instance gets the FORCE_SUBMIT dual policy.
        return submitTask("task-" + command.toString(), IGroup.DEFAULT_GROUP_NAME, () -> {
            command.run();
            return null;
        }).dualPolicy(IGroupedTaskInstance.FORCE_SUBMIT);
    }

    public static AsyncTaskInstance<?> submitTask(String taskName, String groupName, Runnable command)
    {
        // Same adaptation as above with a caller-chosen name and group, using the empty LfCallback
        // from the three-argument overload.
        return submitTask(taskName, groupName, () -> {
            command.run();
            return null;
        }).dualPolicy(IGroupedTaskInstance.FORCE_SUBMIT);
    }

    public static TaskScheduler getScheduler()
    {
        return scheduler;
    }
}
