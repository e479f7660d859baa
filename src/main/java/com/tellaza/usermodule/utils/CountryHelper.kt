/*
 * Holds process-wide country data for the user module: a local country list parsed from an XML
 * resource, and region lists fetched from the server. init starts the asynchronous server request
 * and then parses the XML synchronously, so the server lists fill in later through the callback,
 * and each successful response replaces them. Name lookups try the server lists first and fall
 * back to the local list. The remaining helpers format phone prefixes and mask emails and phone
 * numbers for display.
 */
package com.tellaza.usermodule.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.regionbean.RegionBean
import com.tellaza.usermodule.R
import com.tellaza.usermodule.model.RegionModel
import com.lc.base.thread.ApiCallback
import com.lc.stl.http.IResult
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.util.Locale

object CountryHelper {
    /**
     * Stays null until init runs, and getCountryName dereferences it whenever a code is missing
     * from the server list.
     */
    var countryList: MutableList<Map<String, String>>? = null

    @JvmField
    var supportPhoneModules: ArrayList<RegionBean.ModuleList> = ArrayList<RegionBean.ModuleList>()
    /**
     * Holds the codes of server regions whose phoneMark is not "false"; supportPhone checks
     * membership here.
     */
    var supportPhoneCodes: ArrayList<String> = ArrayList<String>()
    var serverRegionModules: ArrayList<RegionBean.ModuleList> = ArrayList<RegionBean.ModuleList>()
    @JvmField
    var countryIsoFromServer: ArrayList<String> = ArrayList<String>()
    var countryNamesFromServer: ArrayList<String> = ArrayList<String>()
    /**
     * The RegionModel is created on the first getRegionModel call and reused afterwards.
     */
    private val regionModelLazy: Lazy<RegionModel> = lazy { createRegionModel() }

    private fun createRegionModel(): RegionModel {
        return RegionModel()
    }

    /**
     * 获取是否支持手机注册
     */
    @JvmStatic
    fun supportPhone(country: String): Boolean {
        // The match is exact and case-sensitive, so "th" does not match "TH".
        if (supportPhoneCodes.contains(country)) {
            return true
        }
        return false
    }

    fun getRegionModel(): RegionModel {
        return regionModelLazy.value
    }


    fun initCountryListFromServer() {
        val map = HashMap<String, Any>()
        // Only the first page of up to 100 regions is requested, so later entries are never
        // loaded.
        map["pageNo"] = 1
        map["pageSize"] = 100
        getRegionModel().getRegionInfo(map, object : ApiCallback<RegionBean?>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<RegionBean?>?) {
                super.onSuccess(result)
                var regionBean = result?.data()
                regionBean?.let {
                    // These lists are cleared and refilled here, so each successful response
                    // replaces their entries. The iso and name lists stay index-aligned,
                    // and getCountryName relies on that.
                    serverRegionModules = it.list as ArrayList<RegionBean.ModuleList>
                    supportPhoneModules.clear()
                    supportPhoneCodes.clear()
                    countryIsoFromServer.clear()
                    countryNamesFromServer.clear()
                    for (moduleList in serverRegionModules) {
                        supportPhoneModules.add(moduleList)
                        supportPhoneCodes.add(moduleList.countryCode)
                        countryIsoFromServer.add(moduleList.countryCode)
                        countryNamesFromServer.add(moduleList.countryName)
                        // Each region is first added to all four lists and then taken out of the
                        // two phone lists when marked "false". The iso and name lists therefore
                        // keep every region, and "phoneEnable" is stored as "false".
                        if (moduleList.phoneMark.equals("false")) {
                            supportPhoneModules.remove(moduleList)
                            supportPhoneCodes.remove(moduleList.countryCode)
                            PreferencesUtil.getInstance().putCodeString("phoneEnable", moduleList.phoneMark)

                        }
                    }
                }

            }

        })
    }

    /**
     * 获取注册国家列表
     */
    fun getCountryIsoFromServer(): ArrayList<String> {
        return countryIsoFromServer
    }

    fun getCountryName(countryCode: String?): String? {
        // For example, with iso ["TH","VN"] and names ["Thailand","Vietnam"], "VN" gives index 1
        // and returns "Vietnam".
        if (countryIsoFromServer.size > 0 && countryIsoFromServer.contains(countryCode)) {
            return countryNamesFromServer.get(countryIsoFromServer.indexOf(countryCode))
        }
        if (!TextUtils.isEmpty(countryCode)) {
            // For the fallback, the local XML entries are matched on their "value" text and the
            // "name" attribute is returned.
            for (i in countryList!!.indices) {
                if (countryCode == countryList!![i]["value"]) {
                    return countryList!![i]["name"]
                }
            }
        }
        // An unknown, null or empty code yields "" rather than null.
        return ""
    }

    fun getCountryNameFromSever(countryCode: String?): String? {
        if (countryIsoFromServer.size > 0 && countryIsoFromServer.contains(countryCode)) {
            return countryNamesFromServer.get(countryIsoFromServer.indexOf(countryCode))
        }
        return ""
    }


    /**
     * 获取默认的国家编码
     */
    fun getDefaultCountryCode(context: Context): String {
        var locale: Locale? = null
        // On API 24 and later, the first entry of the locale list is used. Older versions read the
        // single configuration locale.
        locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
        return if (locale != null) {
            locale.country
        } else ""
    }


    /**
     * 根据国家码 获取 对应的手机区号
     */
    fun getPhoneCode(countryCode: String?): String {
        var phoneCode = ""
        for (item in supportPhoneModules) {
            // The match ignores case and the last match wins. With no match, the method returns
            // just "+".
            if (item.countryCode.equals(countryCode, true)) {
                phoneCode = item.phonePrefix
            }
        }
        phoneCode = "+$phoneCode"
        return phoneCode
    }

    fun getSecretEmail(account: String): String? {
        val ems = account.split("@".toRegex()).toTypedArray()
        val pattern =
            if (ems != null && ems.size > 0 && ems[0].length <= 3) "(\\w{1})(\\w*@)(\\w*)" else "(\\w{3})(\\w*@)(\\w*)"
        return account.replace(pattern.toRegex(), "$1****@$3")
    }

    /**
     * 获取隐藏东南亚手机号开头的方法
     */
    fun getSecretPhone(account: String, code: String?): String? {
        // For codes 66 and 84, only the last four digits are shown, e.g. "812345678" →
        // "******5678"; numbers of 4 or fewer characters are returned unchanged.
        if ("66".equals(code, ignoreCase = true) || "84".equals(code, ignoreCase = true)) {
            return if (account.length > 4) "******" + account.substring(
                account.length - 4
            ) else account
        }
        // Other codes keep the first 3 and last 4 characters, e.g. "13812345678" → "138****5678";
        // numbers of up to 7 characters are returned unchanged.
        return if (account.length > 7) account.substring(0, 3) + "****" + account.substring(
            account.length - 4
        ) else account
    }


    /**
     * 加载国家信息
     */
    fun init(context: Context): MutableList<Map<String, String>>? {
        initCountryListFromServer()
        // Each call replaces countryList with a fresh list.
        countryList = ArrayList()
        val xmlParser = context.resources.getXml(R.xml.countries)
        try {
            while (xmlParser.eventType != XmlPullParser.END_DOCUMENT) {
                if (xmlParser.eventType == XmlPullParser.START_TAG) {
                    if (xmlParser.name == "item") {
                        val map = HashMap<String, String>()
                        map["name"] = xmlParser.getAttributeValue(null, "name")
                        // nextText reads the element text and leaves the parser on the END_TAG,
                        // which the following next() moves past.
                        map["value"] = xmlParser.nextText()
                        if (countryList != null) {
                            countryList!!.add(map)
                        }
                    }
                }
                xmlParser.next()
            }
        } catch (e: XmlPullParserException) {
            // After a parse or IO error the entries read so far are kept and returned.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            xmlParser.close()
        }
        return countryList
    }

    /**
     * Only supportPhoneModules is replaced, which changes getPhoneCode results; supportPhoneCodes
     * and supportPhone stay as they were.
     */
    fun setSupportPhoneCountry(list: ArrayList<RegionBean.ModuleList>?) {
        if (list != null) {
            supportPhoneModules.clear()
            supportPhoneModules.addAll(list)
        }
    }
}
