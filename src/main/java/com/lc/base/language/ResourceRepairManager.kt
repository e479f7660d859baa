package com.lc.base.language

import android.content.res.Resources
import android.icu.util.ULocale
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import java.util.Locale

/**
 * des:资源修复
 */
internal class ResourceRepairManager {

    companion object {
        @Volatile
        private var sInstance: ResourceRepairManager? = null

        /*** key : language/Locale  value = key=>string */
        private var mResourceMap: HashMap<String, HashMap<String, String>>? = null

        private var mKeysList: ArrayList<String>? = null

        @JvmStatic
        fun instance(): ResourceRepairManager {
            if (sInstance == null) {
                synchronized(ResourceRepairManager::class.java) {
                    if (sInstance == null) {
                        sInstance = ResourceRepairManager()
                        // The map is created only here. Until it exists, putLanguageData has no
                        // effect and lookups return an empty string.
                        mResourceMap = hashMapOf()
                    }
                }
            }
            return sInstance!!
        }
    }

    //优先取应用设置的语言，否则取系统语言
    private fun resolveLanguage(resources: Resources): String {
        val systemLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (LocaleList.getDefault().size() > 0) LocaleList.getDefault()[0] else null
        } else {
            resources.configuration.locale
        }

        val appLanguage: String? = MultiLanguages.getAppLanguage()
        var language: String? = appLanguage

        if (!TextUtils.isEmpty(language)) {
            // An app language such as "zh-TW" is cut to "zh", so Chinese always goes through the
            // script check below.
            if (language!!.contains("-")) {
                language = language.split("-")[0]
            }

        } else {
            language =
                if (systemLocale == null || TextUtils.isEmpty(systemLocale.language)) "en" else systemLocale.language
        }

        //国内部分文字的中文转换修复
        if ("zh".equals(language, ignoreCase = true)) {
            // The script of the app language decides when one is set (from API 24 its likely script,
            // so zh-TW counts as zh-Hant), else that of the system locale: zh-Hant gives zh_TW,
            // zh-Hans gives zh_CN, and anything else stays "zh".
            val locale = when {
                TextUtils.isEmpty(appLanguage) -> systemLocale
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> ULocale.addLikelySubtags(ULocale.forLanguageTag(appLanguage)).toLocale()
                else -> Locale.forLanguageTag(appLanguage)
            }
            if (locale != null) {
                language = resolveChineseLanguage(locale, language!!)
            }
        }
        return language!!
    }

    /**
     * 国内部分文字中文转换修复
     */
     private fun resolveChineseLanguage(locale: Locale, language: String): String {
        var language = language
        if (locale.toLanguageTag().startsWith("zh-Hant")) { //繁体
            language = "zh_TW"
        } else if (locale.toLanguageTag().startsWith("zh-Hans")) { //简体
            language = "zh_CN"
        }
        return language
    }

    fun getStringStr(key: String, resources: Resources): String {
        val language = resolveLanguage(resources)
        if (!mResourceMap.isNullOrEmpty()) {
            // A key equal to the language wins, so "zh_TW" is never answered from "zh".
            mResourceMap!![language]?.let { return it[key] ?: "" }
            for (localName in mResourceMap!!.keys) {
                // Otherwise the match is a case-insensitive substring test, so the key "zh" also
                // matches "zh_TW" when no "zh_TW" key exists. HashMap order is undefined, so it is
                // not fixed which of several matching keys wins.
                if (language.contains(localName, true)) {
                    // If the first matching language lacks the key, the result is an empty string
                    // and other languages are not tried.
                    return mResourceMap?.get(localName)?.get(key) ?: return ""
                }
            }

        }
        return ""
    }


    /**
     * 是否有修复数据
     */
    fun hasRepairData(): Boolean {
        return !mResourceMap.isNullOrEmpty()
    }

    fun putKeyData(list: List<String>) {
        if (mKeysList == null)
            mKeysList = arrayListOf()
        // The whole key list is replaced, not appended to.
        mKeysList?.clear()
        mKeysList?.addAll(list)
    }

    fun putLanguageData(map: HashMap<String, HashMap<String, String>>) {
        mResourceMap?.clear()
        mResourceMap?.putAll(map)
    }

    /**
     * 当前修复的资源文件中是否包含此资源
     */
    fun repairContainsKey(key: String): Boolean {
        return mKeysList?.contains(key) ?: false
    }

}
