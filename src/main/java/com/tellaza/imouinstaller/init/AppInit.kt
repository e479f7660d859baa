/*
 * Startup component that the AbstractAppInit framework calls for each period returned by
 * initPeriod. For PERIOD_APP_INIT_SPL_ACT it sets up ContextHelper and ToastUtils and requests app
 * version info. Before the request it reapplies the cached language-fix JSON to
 * ResourceRepairManager and sends that fix's code as multiLangUpdateCode. On success it applies
 * and caches the returned fix, then stores the whole response as JSON. The two preference keys in
 * the companion carry this state from one run to the next.
 */
package com.tellaza.imouinstaller.init

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.tellaza.base.utils.Logger
import com.tellaza.common.minebean.AppVersionInfo
import com.tellaza.common.minebean.LanguageFixBean
import com.tellaza.common.net.CommonApiService
import com.lc.base.language.ResourceRepairManager
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.PreferencesHelper
import com.lc.btl.lf.helper.TaskHelper
import com.lc.lf.api.init.AbstractAppInit
import com.lc.lf.api.init.IAppInit
import com.lc.stl.helper.ContextHelper
import com.lc.stl.http.IResult
import java.io.IOException

/**
 * APP初始化
 */
class AppInit : AbstractAppInit() {

    /**
     * Keys in PreferencesHelper: the last version-info response as JSON, and the last language-fix
     * JSON that had non-empty contents.
     */
    companion object {
        //记录版本更新检查结果
        const val APP_UPDATE_CACHE = "app_update_cache"

        //记录多语言热修复的资源替换文件
        val LANGUAGE_FIX_CACHE = "language_fix_cache3.9.0"
    }

    private val DEFAULT_TIMEOUT = 10000

    /**
     * 应用初始化次数对应的列表。
     */
    override fun initPeriod(): IntArray {
        // doInit is called once for each of these three periods.
        return intArrayOf(
            IAppInit.PERIOD_APP_INIT_MAIN_PROCESS,
            IAppInit.PERIOD_APP_INIT_HOME_ACT,
            IAppInit.PERIOD_APP_INIT_SPL_ACT,
        )
    }

    override fun doInit(application: Application, period: Int): Boolean {
        // Of the periods in initPeriod, only PERIOD_APP_INIT_SPL_ACT enters this block; the other
        // two go straight to super.doInit.
        if (period != IAppInit.PERIOD_APP_INIT_MAIN_PROCESS && period != IAppInit.PERIOD_APP_INIT_HOME_ACT) {
            ContextHelper.init(application)
            ContextHelper.setResources(application.applicationContext.resources)
            //toast会使用到这个组件
            ToastUtils.init(application)
            fetchAppVersionInfo(application)
        }
        return super.doInit(application, period)
    }

    /**
     * 检查接口获取app信息
     */
    private fun fetchAppVersionInfo(context: Context) {
        // The !! on the next line throws if getString returns null for this key.
        val languageFixCache = PreferencesHelper.getInstance().getString(LANGUAGE_FIX_CACHE)
        // Applying the cached fix first means its replacements are in place before the request
        // completes. The returned code is sent with the request, and it is empty when nothing is
        // cached or the JSON fails to parse.
        val multiLangUpdateCodeV: String? = applyLanguageFix(languageFixCache!!, context)
        val params: MutableMap<String, Any?> = HashMap()
        params["multiLangUpdateCode"] = multiLangUpdateCodeV
        // The callback runs later, so doInit returns before the caches are updated.
        TaskHelper.apiCall(
            CommonApiService.getAppVersionInfo,
            params,
            object : ApiCallback<AppVersionInfo?>() {
                override fun onFailure(result: IResult<*>): Boolean {
                    return super.onFailure(result)
                }

                @Throws(IOException::class)
                override fun onSuccess(result: IResult<AppVersionInfo?>?) {
                    super.onSuccess(result)
                    // A null result or null data ends the callback without touching either cache.
                    val appVersionInfo =
                        result?.data()
                        ?: return
                    Logger.d("APPInit getAppVersionInfo multiLangUpdate：" + appVersionInfo.multiLangUpdate)
                    // cache = true saves this JSON for the next start when its contents are
                    // non-empty; an empty multiLangUpdate leaves the stored fix as it is.
                    applyLanguageFix(appVersionInfo.multiLangUpdate ?: "", context, true)
                    // 缓存接口返回的数据
                    PreferencesHelper.getInstance()
                        .set(APP_UPDATE_CACHE, Gson().toJson(appVersionInfo))
                }
            })
    }

    /**
     * 更新多语言热修复的资源替换文件 返回该资源替换文件的code
     *
     * @param jsonStr json文件内容
     * @param cache   是否本地化记录替换文件内容
     */
    private fun applyLanguageFix(jsonStr: String, context: Context, cache: Boolean = false): String {
        // Any parse or apply error is printed and the method returns an empty code.
        try {
            //解析json
            if (!TextUtils.isEmpty(jsonStr)) {
                val languageFixBean = Gson().fromJson(
                    jsonStr,
                    LanguageFixBean::class.java
                )
                if (null != languageFixBean) {
                    //用于更新替换的资源文件内容
                    val languageDataHashMap =
                        HashMap<String, HashMap<String, String>>()
                    val contents = languageFixBean.contents
                    // Empty contents skip both caching and the ResourceRepairManager updates, but
                    // the code is still returned below.
                    if (contents.isNotEmpty()) {
                        //记录替换文件内容
                        if (cache) PreferencesHelper.getInstance().set(
                            LANGUAGE_FIX_CACHE,
                            jsonStr
                        )
                        //替换key
                        val keyData = ArrayList<String>()
                        // Example: contents en:[a→"A"] and fr:[a→"B", b→""] give {en:{a:A},
                        // fr:{a:B}} and keyData [a]; b is dropped because its content is empty.
                        for (content in languageFixBean.contents) {
                            val items = content.item
                            if (items.isEmpty()) continue
                            val languageData: HashMap<String, String> = HashMap()
                            for (item in content.item) {
                                if (!TextUtils.isEmpty(item.key) && !TextUtils.isEmpty(item.content)) {
                                    languageData[item.key] = item.content
                                    // keyData holds each key once across all languages.
                                    if (!keyData.contains(
                                            item.key
                                        )
                                    ) {
                                        keyData.add(item.key)
                                    }
                                }
                            }
                            // If the same language appears twice, its later map replaces the
                            // earlier one.
                            if (languageData.size > 0) languageDataHashMap[content.language] =
                                languageData
                        }
                        // ResourceRepairManager is called only when at least one language or key
                        // survived the filtering.
                        if (languageDataHashMap.size > 0) ResourceRepairManager.instance()
                            .putLanguageData(languageDataHashMap)
                        //需要替换key
                        if (keyData.size > 0) ResourceRepairManager.instance()
                            .putKeyData(keyData)
                    }
                    return languageFixBean.code
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * default timeout
     */
    fun getDEFAULT_TIMEOUT(): Int {
        return DEFAULT_TIMEOUT
    }

    /**
     * 初始化优先级
     */
    override fun priority(): Int {
        // Value returned to the framework as this component's priority.
        return 1000
    }

    /**
     * 是否异步执行
     */
    override fun canAsync(): Boolean {
        // Reports to the framework that this component is not to run asynchronously.
        return false
    }

    /**
     * 设置该组件是否需要单次初始化
     */
    override fun initOnce(): Boolean {
        return false
    }
}
