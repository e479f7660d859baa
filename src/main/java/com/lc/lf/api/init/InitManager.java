/*
 * Finds generated init containers, files their IAppInit modules by start-up period, sorts each
 * period's list by descending priority, and runs one period's list per init call. The first init
 * call loads everything through loadInitContainers. Container class names come from the built-in
 * defaults, a package scan or a SharedPreferences cache; each container is built by reflection and
 * its modules are grouped by groupInitsByPeriod. Modules that cannot run async run on the calling
 * thread. The rest run on DefaultPoolExecutor and report the outcome to listeners registered for
 * their exact class.
 */
package com.lc.lf.api.init;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.lc.lf.Consts;
import com.lc.lf.thread.DefaultPoolExecutor;
import com.lc.lf.utils.ClassUtils;
import com.lc.lf.utils.PackageUtils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InitManager {
    public static final String TAG = "InitManager";
    public static final int PROCESS_MAIN = 0;
    public static final int PROCESS_CHILD = 1;
    public static InitManager instance;
    /**
     * Static, so every manager shares it. registerContainer and loadInitContainers fill it, and
     * each constructor call replaces it with an empty set.
     */
    public static Set<String> classNames;
    /**
     * Maps each period to the modules that list it, so a module listing two periods sits in two
     * lists. Stays null until some container returns a non-null collection.
     */
    public HashMap<Integer , List<IAppInit>> initsByPeriod ;
    public boolean debuggable  = false;
    /**
     * Keyed by exact init class. It is created alongside initsByPeriod, so it is null until
     * loading gets a non-null collection.
     */
    public  HashMap<Class<? extends IAppInit> , List<IInitListener>> listenersByClass  = null;
    public InitManager(){
        classNames = new HashSet<>();
    }





    /**
     * Called from the pool task. The instance method takes this manager's lock, so the callback
     * waits while another init call holds it.
     */
    public static void notifyInitSucceeded(InitManager manager,IAppInit init, int period) {
        manager.notifyListenersSucceeded(init , period);
    }

    public static void notifyInitFailed(InitManager manager, IAppInit init, int period, final Exception e) {
        manager.notifyListenersFailed(init , period , e);
    }


    /**
     * Synchronized on this manager, so two calls never load or dispatch at the same time.
     */
    public synchronized void init(final Application application, final int period) {
        // Loading repeats on every call while initsByPeriod stays null, for example when no
        // container returns a collection. Its exceptions are printed, not thrown.
        if (this.initsByPeriod == null) {
            try {
                loadInitContainers(application);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (this.initsByPeriod != null) {
            final long totalStart = System.currentTimeMillis();
            // Null when no module listed this period, and then nothing runs.
            List<IAppInit> initList = this.initsByPeriod.get(period);
            if (initList != null) {
                for (final IAppInit init : initList) {
                    final long initStart = System.currentTimeMillis();
                    if (!init.canAsync()) {
                        // A failure here is only printed; listeners hear only about async modules.
                        try {
                            init.init(application, period);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Listener callbacks then fire on the pool thread, after the module's init
                        // returns or throws.
                        DefaultPoolExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    init.init(application, period);
                                    notifyInitSucceeded(InitManager.this, init, period);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    notifyInitFailed(InitManager.this, init, period, e);
                                }
                            }
                        });
                    }
                    // For async modules this measures only the hand-off to the pool, not the work
                    // itself.
                    Log.d(TAG, init.getClass().getName() + ":" + Arrays.toString(init.initPeriod()) + " spent time : " + (System.currentTimeMillis() - initStart));
                }
            }
            Log.d(TAG, "total : spent time : " + (System.currentTimeMillis() - totalStart));
        }

    }

    /**
     * desc   :是否初始化完成
     */
    public boolean isInit(Class<? extends IAppInit> init) {
        // Returns the isInit of the last exact-class match found while walking the lists, so
        // subclasses never match. Returns false if nothing is loaded or no module has that class.
        if (this.initsByPeriod == null) {
            return false;
        } else {
            boolean ret = false;
            Collection<List<IAppInit>> values = this.initsByPeriod.values();
            for (List<IAppInit> value : values) {
                if (value != null) {
                    for (IAppInit iAppInit : value) {
                        if (iAppInit != null && iAppInit.getClass() == init) {
                            ret = iAppInit.isInit();
                        }
                    }
                }
            }
            return ret;
        }
    }

    public synchronized void registerInitListener(Class<? extends IAppInit> iAppInitClazz, IInitListener listener) {
        if (iAppInitClazz == null) {
            return;
        }
        // listenersByClass must already exist, which only a load that got a collection ensures. A
        // class's list is created on its first registration, and duplicates are kept, so a
        // listener added twice is called twice.
        List<IInitListener> iInitListeners = listenersByClass.get(iAppInitClazz);
        if(iInitListeners == null){
            iInitListeners = new ArrayList<>();
        }
        iInitListeners.add(listener);
        listenersByClass.put(iAppInitClazz , iInitListeners);
    }

    public final synchronized void notifyListenersFailed( IAppInit init , int period ,Exception exception) {
        // The lookup uses the module's runtime class, which must match the class given at
        // registration exactly. Callbacks run while this manager's lock is held.
        List<IInitListener> iInitListeners = listenersByClass.get(init.getClass());
        if(iInitListeners!= null ){
            for (IInitListener iInitListener : iInitListeners) {
                if (iInitListener != null) {
                    iInitListener.onFail(period , exception);
                }
            }
        }
    }

    public final synchronized void notifyListenersSucceeded(IAppInit init , int period) {
        List<IInitListener> iInitListeners = listenersByClass.get(init.getClass());
        if(iInitListeners!= null ){
            for (IInitListener iInitListener : iInitListeners) {
                if (iInitListener != null) {
                    iInitListener.initSuccess(period);
                }
            }
        }
    }



    /**
     * desc   :移除对应模块化Init Listener
     */
    public synchronized void removeInitListener(final Class<? extends IAppInit> iAppInitClass) {
        listenersByClass.remove(iAppInitClass);
    }

    /**
     * desc   :移除对应模块化Init Listener
     */
    public synchronized void removeInitListener(final IInitListener listener) {
        // Removes only the first identical registration found, then stops; the same listener under
        // other classes stays registered.
        if (listener != null) {
            Collection<List<IInitListener>> values = listenersByClass.values();
            for (List<IInitListener> iInitListeners : values) {
                if (iInitListeners != null) {
                    Iterator<IInitListener> iterator = iInitListeners.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next() == listener) {
                            iterator.remove();
                            return;
                        }
                    }
                }
            }
        }
    }

    public final void loadInitContainers(Context context) throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        long start = System.currentTimeMillis();
        // debug模式或者新版本才读取注册表
        if (classNames == null || classNames.isEmpty()) {
                // Each default that can be built and implements IInitContainer is added. If any is
                // added, the package scan and the cache below are skipped entirely.
                registerDefaultContainers();
                if (classNames == null || classNames.isEmpty()) {
                    // Rescans when debuggable is set or PackageUtils reports a new version, stores
                    // a non-empty result in SharedPreferences and records the version. Otherwise
                    // the stored names are reused.
                    if (debuggable || PackageUtils.isNewVersion(context)) {
                        classNames = ClassUtils.getFileNameByPackageName(context, Consts.GENERATOR_ROOT_PACKAGE);
                        Log.e(TAG, "Run with debug mode or new install, rebuild classes.");
                        if (!classNames.isEmpty()) {
                            context.getSharedPreferences(Consts.INIT_SP_CACHE_KEY, Context.MODE_PRIVATE).edit().putStringSet(Consts.INIT_SP_KEY_MAP, classNames).apply();
                        }
                       PackageUtils.updateVersion(context);
                    } else {
                        Log.e(TAG, "Load classes map from cache.");
                        // Copied because a set returned by getStringSet must not be modified, and
                        // registerContainer may add to this one later.
                        classNames = new HashSet<>(context.getSharedPreferences(Consts.INIT_SP_CACHE_KEY, Context.MODE_PRIVATE).getStringSet(Consts.INIT_SP_KEY_MAP, new HashSet<>()));
                    }
            }
        }

        for (String className : classNames) {
            // Only Init containers are loaded: "com.lc.lf.configs.Lf$$Container$$Init$$app"
            // matches, while Protocol and AutoConfig names are skipped.
            if (className.startsWith(Consts.SUFFIX_CONTAINER_INIT)) {
                IInitContainer iInitContainer = newContainerInstance(className);
                // A container that cannot be built is skipped without stopping the others.
                if (iInitContainer == null) {
                    continue;
                }
                Collection<IAppInit> initCollection = iInitContainer.provideInits();
                if (initCollection != null) {
                    // Both maps are created together, on the first container that returns a
                    // non-null collection.
                    if (this.initsByPeriod == null) {
                        this.initsByPeriod = new HashMap<>();
                        this.listenersByClass = new HashMap<>();
                    }
                    groupInitsByPeriod(initCollection);
                }
            }
        }
        if (this.initsByPeriod != null) {
            Collection<List<IAppInit>> initList = this.initsByPeriod.values();
            for (List<IAppInit> iAppInits : initList) {
                if(iAppInits==null){
                    continue;
                }
                // The reversed comparator gives descending priority, so modules with priorities 5,
                // 0 and 10 run as 10, 5, 0. The sort is stable, so equal priorities keep the order
                // in which they were filed.
                Collections.sort(iAppInits , Collections.reverseOrder(new InitCompare()));
            }
        }
        long time =  System.currentTimeMillis() - start;
        Log.e(TAG, "init time: " + time );
    }


    /**
     * desc   :根据首次启动的时机不同将不同的init模块分离
     */
    public final void groupInitsByPeriod(Collection<? extends IAppInit> iAppInits) {
        // initsByPeriod must already exist. A module with a null initPeriod is never filed, and a
        // period repeated in its array files the module twice.
        if (iAppInits != null) {
            for (IAppInit iAppInit : iAppInits) {
                int[] initPeriods = iAppInit.initPeriod();
                if (initPeriods != null) {
                    for (int initPeriod : initPeriods) {
                        List<IAppInit> appInits = initsByPeriod.get(initPeriod);
                        if (appInits == null) {
                            appInits = new ArrayList<>();
                            initsByPeriod.put(initPeriod, appInits);
                        }
                        appInits.add(iAppInit);
                    }
                }
            }
        }
    }

    /**
     * desc   :IInitContainer
     */
    @SuppressWarnings("unchecked")
    public final <T> T newContainerInstance(String className) {
        // Needs a public no-argument constructor; any Throwable is printed and null is returned.
        // The cast is unchecked, so a class of the wrong type fails at the caller's assignment
        // instead of here.
        try {
            Class<?> containerClass = Class.forName(className);
            Constructor<?> constructor = containerClass.getConstructor();
            return (T) constructor.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * desc   :手动注册{@link IInitContainer}
     */
    public static void registerContainer(String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> clazz = Class.forName(className);
                // Builds one throwaway instance only to check its type; loading builds another one
                // later.
                Object obj = clazz.getConstructor().newInstance();
                if (obj instanceof IInitContainer) {
                    // Added only while classNames exists; failures are logged, never thrown.
                    if (classNames != null) {
                        classNames.add(className);
                        Log.e(TAG, "register From plugin : " + className);
                    }
                } else {
                    Log.e(TAG, "register failed, class name: " + className
                            + " should implements IInitContain.");
                }
            } catch (Exception e) {
                Log.e(TAG, "register class error:" + className, e);
            }
        }
    }


    /**
     * desc   :默认初始化的Container
     */
    public static void registerDefaultContainers() {
            // Each name is the Init prefix, "$$" and a module name, e.g.
            // "com.lc.lf.configs.Lf$$Container$$Init$$libiotsdk"; absent classes are only logged.
            registerContainer(Consts.SUFFIX_CONTAINER_INIT + Consts.SEPARATOR + "app");
            registerContainer(Consts.SUFFIX_CONTAINER_INIT + Consts.SEPARATOR + "messagemodule");
            registerContainer(Consts.SUFFIX_CONTAINER_INIT + Consts.SEPARATOR + "rnmodule");
            registerContainer(Consts.SUFFIX_CONTAINER_INIT + Consts.SEPARATOR + "librn");
            registerContainer(Consts.SUFFIX_CONTAINER_INIT + Consts.SEPARATOR + "libdispatch");
            registerContainer(Consts.SUFFIX_CONTAINER_INIT + Consts.SEPARATOR + "libiotsdk");
            registerContainer(Consts.SUFFIX_CONTAINER_INIT + Consts.SEPARATOR + "libpullrefresh");
    }
    public static InitManager getInstance() {
        if (instance == null) {
            // Creating the manager resets the shared classNames set.
            instance = new InitManager();
        }
        return instance;
    }

    public  void  setDebuggable(boolean debuggable){
        // Only matters before the first load. Once classNames is non-empty, including from
        // defaults, the debuggable check is never reached.
        this.debuggable = debuggable;
    }
}
