/*
 * Configures the shared HTTP client at two app-init periods. On the main-process period it first
 * sets the LCHttpSdk options and then builds the client; on the home-activity period it only
 * rebuilds the client. initHttpClient reads the host, user key, token, password, device id,
 * language and country code at the moment it is called, so the second run picks up whatever those
 * sources hold then.
 */
package com.tellaza.imouinstaller.init

import android.app.Application
import android.text.TextUtils
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.base.utils.AppUtils
import com.tellaza.common.net.AppUrl
import com.tellaza.common.utils.HttpRequestUtils
import com.lc.lf.api.init.AbstractAppInit
import com.lc.lf.api.init.IAppInit
import com.lc.lib.http.LCHttpSdk
import com.lc.lib.http.client.RequestClient
import com.lc.lib.http.ua.UAHelper
import com.lc.stl.helper.ContextHelper
import com.lc.stl.util.lang.Strings

class ImouHttpInit: AbstractAppInit() {


    /**
     * Both flags return false, so the framework may run this init synchronously and more than
     * once, matching the two periods listed below.
     */
    override fun canAsync(): Boolean {
        return false
    }

    override fun initOnce(): Boolean {
        return false
    }

    override fun initPeriod(): IntArray {
        return intArrayOf(IAppInit.PERIOD_APP_INIT_MAIN_PROCESS, IAppInit.PERIOD_APP_INIT_HOME_ACT)
    }

    override fun doInit(application: Application, period: Int): Boolean {
        when(period){
            IAppInit.PERIOD_APP_INIT_MAIN_PROCESS->{
                // The SDK switches are set before initHttpClient so the client is built with them;
                // gzip is turned off.
                LCHttpSdk.setOKHttpSupport(true)
                LCHttpSdk.setTraceEnable(true)
                LCHttpSdk.setAutoTiming(true)
                LCHttpSdk.setGzipEnable(false)
                initHttpClient()
            }
            IAppInit.PERIOD_APP_INIT_HOME_ACT->{
                initHttpClient()
            }
        }

        return super.doInit(application, period)
    }

    override fun priority(): Int {
        return 999
    }

    fun initHttpClient() {
        val baseHost: String = AppUrl.BASE_HOST
        // An empty host is passed on unchanged; only a non-empty host is normalized by
        // Strings.checkServerAddress.
        val serverHost: String = if (!TextUtils.isEmpty(baseHost)) Strings.checkServerAddress(baseHost) else baseHost
        val userKey = HttpRequestUtils.getUserKey()
        val appId = AppUtils.appId
        var androidID = HttpRequestUtils.getAndroidID()
        val appLanguage = AppUtils.getAppLanguage(ContextHelper.getAppContext())
        RequestClient.init(
            serverHost,
            "phone",
            "",
            "",
            "Base",
            "V3.9.0",
            1,
            "",
            appId,
            androidID
        )
        // The session and credentials are applied after init, using the values current at this
        // call.
        RequestClient.setSessionId(HttpRequestUtils.getUserToken())
        RequestClient.setAuthOnly(userKey, HttpRequestUtils.getPwd())
        RequestClient.setClientUaInfo(
            "Base",
            androidID,
            appLanguage,
            appId,""
        )
        UAHelper.setClientUaExtInfo(
            "",
            PreferencesUtil.getInstance().getCodeString("countryCode",""),
            ""
        )
    }
}
