/*
 * Static entry points for HTTP work, all routed through one BaseScheduler. getHttpScheduler looks
 * that scheduler up through ARouter at the HttpPaths.HTTP_SCHEDULER route and caches it. Each
 * request becomes an ICall from the scheduler, which is then executed into an IResult or a string,
 * downloaded into a temp file, or opened as a raw stream. Execution passes the group and task name
 * from the current thread's ThreadLocalHelper task info; the group name is also what cancelGroup
 * hands to the scheduler.
 */
package com.lc.btl.lf.helper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lc.btl.lf.BtlLog;
import com.lc.btl.lf.constants.HttpPaths;
import com.lc.btl.lf.http.INetSchedulerProvider;
import com.lc.btl.lf.http.LfApi;
import com.lc.btl.lf.http.LfRequest;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.BaseScheduler;
import com.lc.stl.http.IApi;
import com.lc.stl.http.ICall;
import com.lc.stl.http.IDownloadProgress;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IRequestBuilder;
import com.lc.stl.http.IResult;
import com.lc.stl.thread.ThreadLocalHelper;
import com.lc.stl.thread.task.IGroup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class HttpHelper {

    /**
     * Cached scheduler. It stays null, and is looked up again on the next call, when ARouter
     * yields no provider.
     */
    public static BaseScheduler scheduler;

    public static void cancelGroup(final String group) {
        // Cancellation runs on a new thread so the caller does not wait. Any error there,
        // including a null scheduler, is swallowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getHttpScheduler().cancelGroup(group);
                } catch (Throwable e) {
                }
            }
        }).start();
    }

    /**
     * Returns null when dir is null, still missing after mkdirs, the temp file cannot be created, or
     * the scheduler's download fails (the temp file is then deleted). Otherwise it returns the
     * downloaded temp file.
     */
    public static File download(File dir, String url, IDownloadProgress callback) {
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Throwable e) {
                BtlLog.network.e("make dirs error");
            }
        }
        if (!dir.exists()) {
            return null;
        }

        File tempFile = null;
        String prefix = System.currentTimeMillis() + "";
        try {
            // File.createTempFile inserts generated characters between the millisecond prefix and
            // .temp, so downloads started in the same millisecond still get distinct files.
            tempFile = File.createTempFile(prefix, ".temp", dir);
        } catch (IOException e) {
            BtlLog.network.e("create file error: " + e.getMessage());
            return null;
        }
        LfApi api = LfApi.GET(url);
        // The builder is subclassed only to implement makeInstance with a new LfRequest; the api
        // it is built from is a GET for url.
        IRequest request = new LfRequest.Builder(api){

            @Override
            public LfRequest makeInstance() {
                return new LfRequest();
            }
        }.build();

        ICall call = getHttpScheduler().newCall(request);
        if (!getHttpScheduler().download(call, tempFile, callback)) {
            tempFile.delete();
            return null;
        }
        return tempFile;
    }

    public static String executeString(IRequest request) throws BusinessException {
        ICall call = getHttpScheduler().newCall(request);
        ThreadLocalHelper.TaskInfo taskInfo = ThreadLocalHelper.getTaskInfo();
        // Outside a tracked task, this falls back to the default group, with the api name plus the
        // request hash as the task name. For example, api name login and hash 123 give the task
        // name login123.
        if (taskInfo == null) {
            taskInfo = new ThreadLocalHelper.TaskInfo(IGroup.DEFAULT_GROUP_NAME, request.getApi().getApiName() + request.hashCode());
        }
        return getHttpScheduler().getResult(call, taskInfo.groupName, taskInfo.taskName);
    }

    public static <T> IResult<T> execute(IRequest request) throws BusinessException {
        ICall call = getHttpScheduler().newCall(request);
        // Unlike executeString there is no fallback here: taskInfo is used directly, so this
        // expects the calling thread to have task info set.
        ThreadLocalHelper.TaskInfo taskInfo = ThreadLocalHelper.getTaskInfo();
        return (IResult<T>) getHttpScheduler().execute(call, taskInfo.groupName, taskInfo.taskName);
    }

    /**
     * Uses the api's own builder with param as the params, then executes the same way as
     * execute(IRequest). The cast to IResult<T> is unchecked.
     */
    public static <T> IResult<T> execute(IApi requestApi, Object param) throws BusinessException {
        IRequestBuilder builder = requestApi.getRequestBuilder();
        builder.setParams(param);

        ICall iCall = getHttpScheduler().newCall(builder.build());
        ThreadLocalHelper.TaskInfo taskInfo = ThreadLocalHelper.getTaskInfo();
        return (IResult<T>) getHttpScheduler().execute(iCall, taskInfo.groupName, taskInfo.taskName);
    }

    public static BaseScheduler getHttpScheduler() {
        if (scheduler == null) {
            // If navigation yields null, scheduler stays null and getHttpScheduler returns null.
            INetSchedulerProvider netSchedulerProvider = (INetSchedulerProvider) ARouter.getInstance().build(HttpPaths.HTTP_SCHEDULER).navigation();
            if (netSchedulerProvider != null) {
                scheduler = netSchedulerProvider.getHttpScheduler();
            }
        }
        return scheduler;
    }

    public static InputStream getCallInputStream(String url) throws Exception {
        LfApi api = LfApi.GET(url);
        IRequestBuilder builder = api.getRequestBuilder();
        IRequest request = builder.build();
        ICall iCall = getHttpScheduler().newCall(request);
        // Returns the response's input stream directly, with no result parsing; closing it is left
        // to the caller.
        return getHttpScheduler().doExecute(iCall).getInputStream();
    }
}
