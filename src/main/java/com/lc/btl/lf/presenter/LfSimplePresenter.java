/*
 * Base presenter that sends network calls and background tasks to TaskHelper, tagging each with
 * this presenter's group name so they can be cancelled together. The group name comes from the
 * injected IGroup, or from the runtime class name when no group was given. Every apiCall and
 * submitTask overload is final and only adds the group before delegating; the overloads without a
 * name also add a task name read from the stack trace. Intent handling and release are passed to
 * PresenterHelper.
 */
package com.lc.btl.lf.presenter;

import android.content.Intent;

import com.lc.btl.lf.helper.TaskHelper;
import com.lc.btl.lf.thread.LfApiTask;
import com.lc.btl.lf.thread.LfCallback;
import com.lc.btl.lf.util.TraceUtil;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IRequest;
import com.lc.stl.mvp.IMvpPresenter;
import com.lc.stl.thread.task.AsyncTaskInstance;
import com.lc.stl.thread.task.IGroup;
import com.lc.stl.thread.task.ITaskBackground;

import java.util.Map;

import unnamed.PresenterHelper;

public abstract class LfSimplePresenter implements IMvpPresenter {
    /**
     * May stay null when the no-argument constructor is used; groupName handles that case.
     */
    public IGroup group;

    public LfSimplePresenter(IGroup group) {
        this.group = group;
    }

    public LfSimplePresenter() {

    }

    public final <T> AsyncTaskInstance<T> apiCall(final IRequest request, final LfCallback<T> callback) {
        return TaskHelper.apiCall(groupName(), request, callback);
    }

    public void cancelAllTask() {
        // Cancels by name, so it reaches every task filed under the same group name. That includes
        // tasks from other presenters sharing the group or, with no group, from other instances of
        // the same class.
        TaskHelper.cancelGroup(groupName());
    }

    @Override
    public void dispatchIntentData(final Intent intent) {
        PresenterHelper.dispatchIntent(this, intent);
    }

    @Override
    public String getDefaultTaskName() {
        // The frame index 4 is fixed, so which name comes back depends on how many calls lie
        // between the code of interest and this method. The unnamed submitTask overloads call it
        // directly.
        return TraceUtil.getTaskNameFromTrace(Thread.currentThread().getStackTrace(), 4);
    }

    @Override
    public String groupName() {
        if (group == null) {
            // Example: two instances of one subclass built without a group both return the same
            // class name and so share one task group.
            return this.getClass().getName();
        }
        return group.groupName();
    }

    @Override
    public void unInit() {
        PresenterHelper.release(this);
    }


    public final <T> AsyncTaskInstance<T> apiCall(final IApi iApi, final LfCallback<T> callback) {
        // Passes null as the payload, so the call carries no data object.
        return TaskHelper.apiCall(groupName(), iApi, null, callback);
    }

    public final <T> AsyncTaskInstance<T> apiCall(final IApi iApi, final Object data, final LfCallback<T> callback) {
        return TaskHelper.apiCall(groupName(), iApi, data, callback);
    }

    /**
     * A Map argument selects this overload over the Object one, because Map is the more specific
     * parameter type.
     */
    public final <T> AsyncTaskInstance<T> apiCall(final IApi iApi, final Map<String, Object> params, final LfCallback<T> callback) {
        return TaskHelper.apiCall(groupName(), iApi, params, callback);
    }

    public final <T> AsyncTaskInstance<T> submitTask(final LfApiTask<T> iGroupTask) {
        return TaskHelper.submitTask(getDefaultTaskName(), groupName(), iGroupTask);
    }

    public final <T> AsyncTaskInstance<T> submitTaskSerial(final String name, final LfApiTask<T> iGroupTask) {
        // The task is passed twice, once as the background work and once as its own callback,
        // since LfApiTask is both.
        return TaskHelper.submitTaskSerial(name, groupName(), iGroupTask, iGroupTask);
    }

    public final <T> AsyncTaskInstance<T> submitTask(final String name, final LfApiTask<T> task) {
        return TaskHelper.submitTask(name, groupName(), task);
    }

    public final <T> AsyncTaskInstance<T> submitTask(final ITaskBackground<T> taskBackground, final LfCallback<T> callback) {
        return TaskHelper.submitTask(getDefaultTaskName(), groupName(), taskBackground, callback);
    }

    public final <T> AsyncTaskInstance<T> submitTask(final String name, final ITaskBackground<T> taskBackground, final LfCallback<T> callback) {
        return TaskHelper.submitTask(name, groupName(), taskBackground, callback);
    }

}
