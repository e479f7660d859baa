/*
 * Contract for a start-up module that InitManager files under each period in initPeriod, orders by
 * priority, and runs either on the caller's thread or on a pool depending on canAsync.
 */
package com.lc.lf.api.init;

import android.app.Application;

public interface IAppInit {

    /**
     * desc   :Application onCreate 透傳
     */
    int PERIOD_APP_INIT_MAIN_PROCESS = 0;
    /**
     * desc   :AppInit
     */
    int PERIOD_APP_INIT_CHILD_PROCESS = 1;
    /**
     * desc   :啟動頁
     */
    int PERIOD_APP_INIT_SPL_ACT = 2;
    /**
     * desc   :啟動頁成功跳轉Home頁
     */
    int PERIOD_APP_INIT_HOME_ACT = 3;
    /**
     * desc   :同意隱私後
     */
    int PERIOD_AFTER_PRIVACY = 4;
    /**
     * desc   :默認初始化
     */
    int[] DEFAULT_APP_INIT = new int[]{PERIOD_APP_INIT_MAIN_PROCESS};
    /**
     * desc   :於AppInitApplication和SplashActivity執行
     */
    int[] APP_AND_SPLASH = new int[]{PERIOD_APP_INIT_SPL_ACT, PERIOD_APP_INIT_MAIN_PROCESS};

    /**
     * desc   :於SplashActivity執行
     */
    int[] SPLASH_ONLY = new int[]{PERIOD_APP_INIT_SPL_ACT};

    void init(Application application, int period);

    boolean isInit();

    int priority();

    boolean canAsync();

    /**
     * Each listed period gets the module once; APP_AND_SPLASH, for example, puts it in the lists
     * for periods 2 and 0.
     */
    int[] initPeriod();
}
