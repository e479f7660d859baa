/*
 * Collects ProtocolInfo entries from generated container classes and hands them to
 * ProtocolCacheManager. init triggers loadProtocols, which first resolves class names under
 * GENERATOR_ROOT_PACKAGE by scanning the package after a new install or version, or otherwise by
 * reading them from SharedPreferences. It then instantiates each class with the container prefix
 * and merges what it provides into protocols. The static classNames set persists between calls, so
 * a later load reuses it without a rescan.
 */
package com.lc.lib.dispatch.init;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lc.annotation.api.IProtocolContainer;
import com.lc.annotation.model.ProtocolInfo;
import com.lc.lib.dispatch.ProtocolCacheManager;
import com.lc.lib.dispatch.constants.Consts;
import com.lc.lib.dispatch.util.ClassUtils;
import com.lc.lib.dispatch.util.PackageUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ProtocolManager {
    public static final String TAG = "ProtocolManager";
    public static ProtocolManager instance;
    /**
     * Static cache of scanned class names; while it is non-empty, loadProtocols skips both the
     * scan and the preferences read.
     */
    public static Set<String> classNames = new HashSet<>();
    public static long protocolInitCost = 0;

    public static ProtocolManager getInstance() {
        if (instance == null) {
            instance = new ProtocolManager();
        }
        return instance;
    }

    /**
     * Stays null until some container returns a non-null collection, which is why init retries
     * loading while it is null.
     */
    public Set<ProtocolInfo> protocols;

    public static void reset() {
    }

    public final void addProtocols(Collection<ProtocolInfo> protocols) {
        if (protocols != null) {
            this.protocols.addAll(protocols);
        }
    }

    public final void loadProtocols(Context context) throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        long startInit = System.currentTimeMillis();
        if (classNames == null || classNames.isEmpty()) {
            reset();
            if (classNames == null || classNames.isEmpty()) {
                if (PackageUtils.isNewVersion(context)) {
                    classNames = ClassUtils.getFileNameByPackageName(context, Consts.GENERATOR_ROOT_PACKAGE);
                    Log.e(TAG, "Run with debug mode or new install, rebuild classes.");
                    // An empty scan is not written to preferences, so a cached list is never
                    // replaced with an empty one.
                    if (!classNames.isEmpty()) {
                        context.getSharedPreferences(Consts.PROTOCOL_SP_CACHE_KEY, Context.MODE_PRIVATE)
                                .edit()
                                .putStringSet(Consts.PROTOCOL_SP_KEY_MAP, classNames)
                                .apply();
                    }
                    // Recording the version makes later launches take the cache branch until
                    // isNewVersion reports true again.
                    PackageUtils.updateVersion(context);    // Save new version name when rebuild.
                } else {
                    Log.e(TAG, "Load classes map from cache.");
                    // Copied into a new HashSet so later changes never touch the set that
                    // SharedPreferences returned.
                    classNames = new HashSet<>(context.getSharedPreferences(Consts.PROTOCOL_SP_CACHE_KEY, Context.MODE_PRIVATE)
                            .getStringSet(Consts.PROTOCOL_SP_KEY_MAP, new HashSet<String>()));
                }
            }
        }

        //扫描所有需要注册的路由注册到协议路由器
        for (String className : classNames) {
            if (className.startsWith(Consts.SUFFIX_CONTAINER_PROTOCOL)) {
                IProtocolContainer container = instantiate(className);
                if (container == null) {
                    continue;
                }
                Collection<ProtocolInfo> containerProtocols = container.provideProtocols();
                if (containerProtocols != null) {
                    // Created lazily here because addProtocols calls addAll on the field directly.
                    if (protocols == null) {
                        protocols = new HashSet<>();
                    }
                    addProtocols(containerProtocols);
                }
            }
        }
        protocolInitCost = System.currentTimeMillis() - startInit;
        Log.e(TAG, "init time: " + protocolInitCost);
    }

    /**
     * Requires a public no-argument constructor; any Throwable, including a missing class, is
     * printed and turned into null so that the caller skips that class. The cast is unchecked, so
     * a class of the wrong type fails at the caller's assignment instead.
     */
    public final <T> T instantiate(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return (T) clazz.getConstructor().newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so that concurrent init calls cannot load at the same time; loading happens
     * only while protocols is null, and failures are printed without rethrowing.
     */
    public synchronized void init(Application context) {
        if (protocols == null) {
            try {
                loadProtocols(context);
            } catch (PackageManager.NameNotFoundException | IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Registration happens only if at least one container returned protocols.
        if (protocols != null) {
            ProtocolCacheManager.getInstance().setActionProtocols(protocols);
        }
    }
}
