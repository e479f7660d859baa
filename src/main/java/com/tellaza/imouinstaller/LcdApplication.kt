/*
 * Sets up the application process. Two native libraries load when the class is initialized, and
 * onCreate then brings up context, certificates, routing, storage, toasts, language, logging,
 * preferences and the app init manager in a fixed order. Firebase and tracking start only when the
 * stored boolean "startInitSensa" is true. Track reporting is further limited to the main process
 * and to returns from background of at least 30 seconds.
 */
package com.tellaza.imouinstaller

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.toast.ToastUtils
import com.tellaza.base.BaseApp
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.base.utils.Logger
import com.tellaza.common.ProviderManager
import com.tellaza.common.sensatrack.SensaTrackInit
import com.tellaza.imouinstaller.sensabean.SensaTrackHeaderBean
import com.tellaza.usermodule.utils.CountryHelper
import com.lc.base.BaseLifecycleCallbacks
import com.lc.base.language.MultiLanguages
import com.lc.lf.api.init.IAppInit
import com.lc.lf.api.init.InitManager
import com.lc.lib.dispatch.util.ThreadUtil
import com.lc.lib.http.ssl.LCX509TrustManager
import com.lc.lib.ui.darkmode.DarkModeUtils
import com.lc.stl.helper.BuildHelper
import com.lc.stl.helper.ContextHelper
import com.lc.stl.log.LogScheduler
import com.lc.stl.log.impl.SimpleLogControl
import com.tencent.mmkv.MMKV
import com.orhanobut.logger.AndroidLogAdapter

class LcdApplication : BaseApp() {

    companion object {
        /**
         * Runs when the class is initialized, before onCreate, so native code is loaded before any
         * setup step.
         */
        init {
            System.loadLibrary("TelberenClient")
            System.loadLibrary("gnustl_shared")
        }
    }

    fun initArouter() {
        // Depends on onCreate setting Logger's flag before calling this method; otherwise debug
        // logging would follow the flag's earlier state.
        if (Logger.getEnabled()) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
    }

    fun initCertificates() {
        // Registers three certificate files from assets with LCX509TrustManager.
        LCX509TrustManager.addAssetCert("cacert.pem")
        LCX509TrustManager.addAssetCert("imou_root_ca.pem")
        LCX509TrustManager.addAssetCert("dh_root_ca.pem")
    }


    override fun onCreate() {
        super.onCreate()
        ContextHelper.init(this)

        initCertificates()
        registerActivityLifecycleCallbacks(BaseLifecycleCallbacks.getInstance())
        Logger.setEnabled(BuildHelper.isApkDebugable(this))
        initArouter()
        MMKV.initialize(this)
        DarkModeUtils.applyDayMode()
        ToastUtils.init(this)
        MultiLanguages.init(this)

        // isLoggable always returns false, so this adapter prints nothing.
        com.orhanobut.logger.Logger.addLogAdapter(object : AndroidLogAdapter() {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
        LogScheduler.setDefaultLogControl(SimpleLogControl(false))
        // Must precede the getInstance call below that reads "startInitSensa", which defaults to
        // false.
        PreferencesUtil.init(this)
        InitManager.getInstance().init(this, IAppInit.PERIOD_APP_INIT_MAIN_PROCESS)

        if (PreferencesUtil.getInstance().getBoolean("startInitSensa",false)){
            ProviderManager.getPushConfigProvider().initializeFirebase(this)
            SensaTrackInit.initSenSATrack(this)
            val progressName: String = ThreadUtil.getProgressName(this)
            initSubmitTrack(progressName)
        }
        CountryHelper.init(this)
    }

    /**
     * Reports only when the process name equals the package name, so other processes skip
     * tracking. Headers are sent once at startup, then on each return to foreground after 30 or
     * more seconds in background; e.g. 29 seconds skips and 30 reports.
     */
    fun initSubmitTrack(progressName: String) {
        val packageName: String = getPackageName()
        if (TextUtils.equals(progressName, packageName)) {
            val headerData: Map<String, String> = SensaTrackHeaderBean().getHeaderData()
            SensaTrackInit.toReportTrack(headerData)
            val foregroundCallback: ForegroundCallback = ForegroundCallback.init(this)
            foregroundCallback.setListener(object : ForegroundCallback.Listener {
                override fun onBecameForeground(secondsInBackground: Long) {
                    // Headers are built on every foreground event, even when the 30 second check
                    // then returns early.
                    val headerData: Map<String, String> = SensaTrackHeaderBean().getHeaderData()
                    if (secondsInBackground < 30) {
                        return
                    }
                    SensaTrackInit.toReportTrack(headerData)
                }

                override fun onBecameBackground() {
                }
            })
        }
    }

}
