/*
 * Singleton holding the asset paths, the remote API, the gray-flag finder and one InitStatus per
 * product id. getThingsLoader picks a loader per product: the shared no-op once the product is
 * marked initialised, otherwise an asset loader for the default id or a remote loader carrying the
 * device's gray flag. Loaders of one product share its InitStatus lock, and hasInit and
 * updateInitState read and set the same flags.
 */
package com.lc.lib.iot.manager;

import android.text.TextUtils;

import com.lc.lib.iot.constants.IotThingsConstants;
import com.lc.lib.iot.loader.IGrayFlagFinder;
import com.lc.lib.iot.loader.IOTThingsLoader;
import com.lc.lib.iot.loader.IThingsLoader;
import com.lc.lib.iot.loader.InitStatus;
import com.lc.lib.iot.loader.StandardThingsLoader;
import com.lc.stl.http.IApi;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * thing模型管理器
 */
public class ThingModelManager {
    /**
     * Stands in for any empty product id and selects the asset-based loader.
     */
    public static final String DEFAULT_PID = "pid_pass";
    public String thingsAssetsPath = "assets://default_model.json";
    public String platformAssetsPath = "assets://default_platform.json";
    public IApi iotApi;
    public IGrayFlagFinder grayFlagFinder;

    /**
     * Entries are added only inside the synchronized getThingsLoader, so each product id has one
     * InitStatus and one lock.
     */
    public final Map<String, InitStatus> initStatuses = new ConcurrentHashMap<>();
    // 单例对象
    public static volatile ThingModelManager instance;

    /**
     * 获取单例
     */
    public static ThingModelManager getInstance() {
        // Double-checked locking; the volatile field keeps another thread from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (ThingModelManager.class) {
                if (instance == null) {
                    instance = new ThingModelManager();
                }
            }
        }
        return instance;
    }

    public void setThingsAssetsPath(String thingsAssetsPath) {
        // Accepts a path with the assets prefix or an existing file path; an empty or other path
        // leaves the previous one in place.
        if (TextUtils.isEmpty(thingsAssetsPath)) return;
        if (thingsAssetsPath.startsWith(IotThingsConstants.ASSETS)) {
            this.thingsAssetsPath = thingsAssetsPath;
        } else if (new File(thingsAssetsPath).exists()) {
            this.thingsAssetsPath = thingsAssetsPath;
        }
    }

    public synchronized IThingsLoader getThingsLoader(String productId, String deviceNo) {
        // An empty id becomes "pid_pass" and so gets a StandardThingsLoader.
        if (TextUtils.isEmpty(productId)) productId = DEFAULT_PID;
        String grayFlag = findGrayFlag(productId, deviceNo);
        InitStatus status = initStatuses.get(productId);
        if (status == null) {
            status = new InitStatus();
            initStatuses.put(productId, status);
        }
        if (!status.init) {
            if (DEFAULT_PID.equals(productId)) {
                return new StandardThingsLoader(status.lock);
            } else {
                return new IOTThingsLoader(productId, grayFlag, status.lock);
            }
        }
        // Once init is true, every call for that product gets the same no-op loader.
        return IThingsLoader.defaultThingsLoader;
    }

    public void updateInitState(String productId) {
        // Requires getThingsLoader to have created the entry for this id first; unlike hasInit, an
        // empty id is not mapped to DEFAULT_PID here.
        InitStatus status = initStatuses.get(productId);
        status.init = true;
    }

    public boolean hasInit(String productId) {
        String pid = TextUtils.isEmpty(productId) ? DEFAULT_PID : productId;
        InitStatus status = initStatuses.get(pid);
        return status != null && status.init;
    }

    public void setPlatformAssetsPath(String platformAssetsPath) {
        if (TextUtils.isEmpty(platformAssetsPath)) return;
        if (platformAssetsPath.startsWith(IotThingsConstants.ASSETS)) {
            this.platformAssetsPath = platformAssetsPath;
        } else if (new File(platformAssetsPath).exists()) {
            this.platformAssetsPath = platformAssetsPath;
        }
    }

    public String getPlatformAssetsPath() {
        return platformAssetsPath;
    }

    public String getThingsAssetsPath() {
        return thingsAssetsPath;
    }

    public void setFinder(IGrayFlagFinder finder) {
        this.grayFlagFinder = finder;
    }

    public void setIotGetThingApi(IApi iotApi) {
        this.iotApi = iotApi;
    }

    public IApi getIotGetThingModel() {
        return iotApi;
    }

    public String findGrayFlag(String productId, String deviceNo) {
        // Gives "" for an empty or default id or when no finder is set, so callers always receive
        // a flag string.
        if (!TextUtils.isEmpty(productId) && !TextUtils.equals(productId, DEFAULT_PID) && grayFlagFinder != null) {
            return grayFlagFinder.findGrayFlag(productId, deviceNo);
        }
        return "";
    }
}
