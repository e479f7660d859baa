/*
 * Stateless helpers for account screens. The country code comes from the stored preference, or
 * from the device locale when that is unset, and goes into the query string of both policy URLs.
 * The privacy URL is then passed with a title to a web-activity route. Other helpers check
 * password strength, mask user names and probe installed packages.
 */
package com.tellaza.common.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.net.AppUrl
import java.util.Locale
import java.util.regex.Pattern

object UserUtils {

    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false
        }
        var packageInfo: PackageInfo? = null
        try {
            // A missing package throws NameNotFoundException, which leaves packageInfo null so the
            // method returns false.
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return packageInfo != null
    }

    /**
     * 密码检测
     */
    fun checkPassword(str: String): Boolean {
        // Length must be 8 to 32 inclusive, then at least one ASCII digit, lowercase and uppercase
        // letter: "Abcdefg1" passes, "abcdefg1" fails.
        if (str.length < 8 || str.length > 32)
            return false
        val digitMatcher = Pattern.compile(".*[0-9].*").matcher(str)
        val lowerMatcher = Pattern.compile(".*[a-z].*").matcher(str)
        val upperMatcher = Pattern.compile(".*[A-Z].*").matcher(str)
        return if (!digitMatcher.matches() || !lowerMatcher
                .matches() || !upperMatcher.matches()
        ) {
            false
        } else {
            true
        }
    }

    fun getAnonymityUserName(userName: String): String {
        var username = userName
        if (TextUtils.isEmpty(username)) {
            return ""
        }
        if (username.contains("@")) {
            val at = username.indexOf('@')
            if (at == -1)
                return username
            val text = username.substring(0, at)
            val domain = username.substring(at)
            if (text.length <= 3) {
                val builder: StringBuilder = StringBuilder()
                builder.append("*".repeat(text.length)).append(domain)
                username = builder.toString()
            } else {
                val head = text.substring(0, 3)
                username = "$head*****$domain"
            }
        } else if (username.length >= 5) {
            // Names without '@' of 5 or more characters keep the first three and last two:
            // "alice123" becomes "ali***23"; shorter names come back unchanged.
            val head = username.substring(0, 3)
            val tail = username.substring(username.length - 2)
            username = head + "*".repeat(username.length - 5) + tail
        }
        return username
    }

    /**
     * 获取国家码
     */
    fun getCountryCode(): String {
        var countryCode: String =
            PreferencesUtil.getInstance().getCodeString("countryCode", "")
        val localCountryCode = Locale.getDefault().country
        // A stored "" or "0" counts as unset and falls back to the locale's country, which itself
        // may be empty.
        if ("" == countryCode || "0" == countryCode)
            countryCode = localCountryCode
        return countryCode
    }

    fun getPrivacyPolicy(): String {
        return AppUrl.POLICY_URL + "?countryCode=" + UserUtils.getCountryCode()
    }

    fun getServicePolicy(): String {
        return AppUrl.SERVICE_URL + "?countryCode=" + UserUtils.getCountryCode()
    }

    fun goPolicyPage(context: Context, title: String) {
        val url: String = UserUtils.getPrivacyPolicy()
        ARouter.getInstance().build("/activity/CommonWebActivity")
            .withString("url", url)
            .withString("title", title)
            .navigation()
    }
}
