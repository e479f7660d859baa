package com.lc.stl.http;

import androidx.annotation.Nullable;

import com.lc.stl.StlLog;
import com.lc.stl.exception.BusinessException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs calls through a subclass's doExecute. A call that has both a group id and a pk is
 * registered in callPool while it runs, so cancelGroup can reach it.
 */
public abstract class BaseScheduler {

    private IRequestListener requestListener;
    /**
     * Maps group id to (pk to call). A second call with the same pk in a group replaces the first
     * entry.
     */
    private Map<String, Map<String, ICall>> callPool = new HashMap<>();
    private IResultParse defaultResultParse;


    /**
     * execute call and return response
     *
     * @throws BusinessException throwable
     */
    @Nullable
    public abstract IResponse doExecute(ICall call) throws BusinessException;

    /**
     * new a call with request
     *
     * @return stl call
     */
    public abstract ICall newCall(IRequest request);

    /**
     * execute call, registering it in the pool when group and pk are given
     *
     * @param call    ICall
     * @param groupId 标识取消或者复用的分组ID
     * @param pk      标识取消的一条连接
     * @return 响应
     * @throws BusinessException throwable
     */
    @Nullable
    private IResponse execute_(ICall call, @Nullable String groupId, @Nullable String pk) throws BusinessException {

        // The listener sees every call before and after it runs. afterRequest can receive a null
        // response.
        if (requestListener != null) {
            requestListener.beforeRequest(call);
        }

        IResponse response = null;
        try {
            // Pooling needs both ids. If either is null, the call runs without registration and
            // cancelGroup cannot reach it.
            if (groupId != null && pk != null) {
                Map<String, ICall> group;
                synchronized (callPool) {
                    group = callPool.get(groupId);
                    if (group == null) {
                        group = new HashMap<>();
                        callPool.put(groupId, group);
                    }
                    group.put(pk, call);
                }
                try {
                    response = doExecute(call);
                } finally {
                    // The entry is removed once doExecute returns or throws. The group map itself
                    // stays in callPool, even when empty, until cancelGroup removes it.
                    synchronized (callPool) {
                        group.remove(pk);
                    }
                }
            } else {
                response = doExecute(call);
            }
        } finally {
            if (requestListener != null) {
                requestListener.afterRequest(call, response);
            }
        }
        return response;
    }

    /**
     * cancel call by group id
     *
     * @param groupId groupId
     */
    public void cancelGroup(String groupId) {
        // An unknown group id does nothing. Otherwise every registered call gets cancel(), and
        // then the whole group is dropped from the pool.
        synchronized (callPool) {
            Map<String, ICall> group = callPool.get(groupId);
            if (group != null) {
                Iterator<Map.Entry<String, ICall>> iterator = group.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ICall> next = iterator.next();
                    next.getValue().cancel();
                }
                callPool.remove(groupId);
            }
        }
    }

    /**
     * download the response of a call into a file
     *
     * @param call     call
     * @param path     download save path
     * @param progress progress callback
     * @return true when the whole body was saved; false when it was not
     */
    public boolean download(ICall call, File path, IDownloadProgress progress) {
        // A null path logs an error and returns false without executing the call.
        if (path == null) {
            StlLog.network.e("file is null");
            return false;
        }
        InputStream ins = null;
        FileOutputStream fos = null;
        try {
            int readBytes;
            IResponse response = doExecute(call);
            ins = response.getInputStream();
            fos = new FileOutputStream(path);
            int hasReadBytes = 0;
            // Copies in 2048-byte chunks. hasReadBytes is the running total passed to progress
            // after each chunk, against the body length the response declares (-1 when unknown).
            byte[] buffer = new byte[2048];
            readBytes = ins.read(buffer);
            int total = (int) response.contentLength();
            while (readBytes != -1) {
                fos.write(buffer, 0, readBytes);
                hasReadBytes += readBytes;
                if (progress != null) {
                    progress.onProgress(hasReadBytes, total);
                }
                readBytes = ins.read(buffer);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            // Errors (no response, I/O, business) are logged, not thrown, and the download returns
            // false. Both streams are still closed.
            StlLog.network.e(e);
            return false;
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    StlLog.network.e(e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    StlLog.network.e(e);
                }
            }
        }
    }

    /**
     * execute call no cancel /reuse
     *
     * @param call ICall
     * @return Result<T> 执行结果
     * @throws Exception 异常
     */
    public IResult<?> execute(ICall call) throws Exception {
        // No group or pk, so this call is not registered for cancelGroup.
        return execute(call, null, null);
    }

    /**
     * get result string from a call
     *
     * @param call call
     * @param key  group id
     * @param pk   pk
     * @return result string
     */
    @Nullable
    public String getResult(ICall call, @Nullable String key, String pk) throws BusinessException {
        // Returns null when doExecute gives no response. Unlike execute, it does not throw in that
        // case.
        IResponse response = execute_(call, key, pk);
        if (response != null) {
            return response.getBody();
        } else {
            return null;
        }
    }

    /**
     * execute a call in a group with a pk, so that it can be canceled by group
     *
     * @param call  call
     * @param group 标识取消或者复用的分组ID
     * @param pk    标识取消的一条连接
     * @throws BusinessException throwable
     */
    @Nullable
    public IResult<?> execute(ICall call, @Nullable String group, @Nullable String pk) throws BusinessException {
        // The api's own parser takes precedence, and defaultResultParse is used only when the api
        // returns null.
        IApi api = call.getRequest().getApi();
        IResultParse resultParser = api.getResultParser();
        if (resultParser == null) {
            resultParser = defaultResultParse;
        }

        // With no parser at all, this returns null before the call is run, so the listener is
        // never invoked.
        if (resultParser == null) {
            StlLog.network.e("must define resultParse for this api");
            return null;
        }

        IResponse response = execute_(call, group, pk);
        if (response == null) {
            // A null response is turned into a BusinessException(9) instead of being passed to the
            // parser.
            throw new BusinessException(9);
        }

        return resultParser.parseResult(response, call.getRequest());
    }

    /**
     * set default result parser,when Api don't define it.
     *
     * @param defaultResultParse defaultResultParse
     */
    public void setDefaultResultParse(IResultParse defaultResultParse) {
        this.defaultResultParse = defaultResultParse;
    }

    /**
     * 请求监听处理器
     *
     * @param requestListener listener
     */
    public void setRequestListener(IRequestListener requestListener) {
        this.requestListener = requestListener;
    }

}
