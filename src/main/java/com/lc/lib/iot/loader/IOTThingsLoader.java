/*
 * Loads a product's thing model from a remote API backed by a local cache, then registers it.
 * loadThings takes the product's shared lock and skips work if already initialised.
 * fetchThingModel reads the cached entry, sends its md5 with the request, keeps a newer response
 * and parses whichever JSON it then holds. The result goes to IOTIdentifyManager with the product
 * id and gray flag.
 */
package com.lc.lib.iot.loader;

import android.text.TextUtils;

import com.lc.btl.lf.helper.HttpHelper;
import com.lc.btl.lf.sp.SharedPreferencesScheduler;
import com.lc.lib.iot.IOTIdentifyManager;
import com.lc.lib.iot.bean.ThingCache;
import com.lc.lib.iot.manager.ThingModelManager;
import com.lc.lib.iot.manager.ThingModelParser;
import com.lc.lib.iot.thing.ThingModel;
import com.lc.lib.iot.util.IOTCacheWrapper;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IRequestBuilder;
import com.lc.stl.http.IResult;
import com.lc.stl.thread.ThreadLocalHelper;

import java.util.HashMap;
import java.util.Map;

public class IOTThingsLoader implements IThingsLoader {
    public final String productId;
    public final CLHLock lock;
    public final String grayFlag;

    public IOTThingsLoader(String productId, String grayFlag, CLHLock lock) {
        this.productId = productId;
        this.lock = lock;
        this.grayFlag = grayFlag;
    }

    public final ThingModel fetchThingModel(String pid, String grayFlag) throws Exception {
        Map<String, Object> reqParam = new HashMap<>();
        reqParam.put("productId", pid);
        reqParam.put("grayFlag", grayFlag);
        SharedPreferencesScheduler spScheduler = IOTCacheWrapper.iotSp;
        // The cache key is product id then gray flag, e.g. "p1" with "" gives "p1", and "p1" with
        // "g" gives "p1g".
        ThingCache cache = (ThingCache) spScheduler.getBean(pid + grayFlag, ThingCache.class);
        // The md5 goes out only when the cached entry also has model JSON, so a half-filled entry
        // is requested as if absent.
        if (cache != null && cache.modelJson != null && cache.md5 != null) {
            reqParam.put("md5", cache.md5);
        }
        IRequestBuilder requestBuilder = ThingModelManager.getInstance().getIotGetThingModel().getRequestBuilder();
        requestBuilder.setParams(reqParam);
        IRequest request = requestBuilder.build();
        ThreadLocalHelper.setTaskInfo("default", pid + ":getRemoteThingModel()");
        IResult result = HttpHelper.execute(request);
        if (result != null && result.data() != null) {
            ThingCache data = (ThingCache) result.data();
            // The response replaces the cache only when its md5 is non-empty and differs from the
            // cached one and its model JSON is non-empty; otherwise the cached entry is used.
            if (data != null && !TextUtils.isEmpty(data.md5) && (cache == null || !TextUtils.equals(cache.md5, data.md5)) && !TextUtils.isEmpty(data.modelJson)) {
                spScheduler.putBean(pid + grayFlag, data);
                cache = data;
            }
        }
        ThingModel model = null;
        // Null comes back when neither cache nor response gave model JSON; appending "" passes
        // modelJson to the parser as its string form.
        if (cache != null && cache.modelJson != null) {
            model = new ThingModelParser().getThingModel(cache.modelJson + "");
        }
        return model;
    }

    @Override
    public void loadThings() {
        // The check and fetch run under the lock shared by all loaders of this product, so
        // concurrent callers wait rather than fetch in parallel.
        lock.lock();
        try {
            if (!ThingModelManager.getInstance().hasInit(productId + grayFlag)) {
                ThingModel thingModel = fetchThingModel(productId, grayFlag);
                IOTIdentifyManager.getInstance().addThingModel(productId, grayFlag, thingModel);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed; the lock is released in finally either way.
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }
}
