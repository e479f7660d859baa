/*
 * Turns a new device password and its confirmation into a single result code, and opens the system
 * Wi-Fi settings screen. The password check runs its tests in a fixed order and returns at the
 * first failure, so a caller sees one reason at a time.
 */
package com.tellaza.configtoolmodule.helper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils

import com.lc.stl.util.lang.Strings

import java.util.regex.Pattern

object IPDevicePlayHelper {
    const val PASSWORD_VALID_OK = 60000
    const val PASSWORD_INVALID = 59999
    const val PASSWORD_NOT_MATCH = 60001
    const val PASSWORD_INVALID_COMBINATION = 60002
    const val PASSWORD_INVALID_LENGTH = 60003
    const val PASSWORD_NOT_SAFY = 60005

    /**
     * 校验密码合法性，返回结果码
     */
    @JvmStatic
    fun checkPasswordValidation(
        pwd: String,
        conformPwd: String,
        context: Context?
    ): Int {
        // Checks run in the order empty, length, character mix, safety baseline, match, so a
        // password that is weak and also mismatched reports the weakness, not PASSWORD_NOT_MATCH.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(conformPwd)) {
            return PASSWORD_INVALID
        }
        if (pwd.length < 8 || pwd.length > 32) {
            return PASSWORD_INVALID_LENGTH
        }
        if (!isMultiCharacterPassword(pwd)) {
            return PASSWORD_INVALID_COMBINATION
        }
        // A true result from the baseline check means the password is rejected.
        if (Strings.checkSafetyBaseline(null,pwd,context)){
            return PASSWORD_NOT_SAFY
        }
        if (pwd != conformPwd) {
            return PASSWORD_NOT_MATCH
        } else {
            return PASSWORD_VALID_OK
        }

    }

    /**
     * 是否是多字符（数字，小写字母，大写字母，特殊字符，至少控制两种字符以上组合）
     */
    @JvmStatic
    fun isMultiCharacterPassword(str: String?): Boolean {
        // Rejects text made wholly of one class: digits, lowercase, uppercase or the listed
        // specials. The empty string matches [0-9]* and is rejected too. For example, 12345678
        // fails and abc12345 passes.
        var p = Pattern.compile("[0-9]*")
        var m = p.matcher(str)
        if (m.matches()) {
            return false
        }
        p = Pattern.compile("[a-z]*")
        m = p.matcher(str)
        if (m.matches()) {
            return false
        }
        p = Pattern.compile("[A-Z]*")
        m = p.matcher(str)
        if (m.matches()) {
            return false
        }
        // 特殊字符：!#$%()*+,-./<=>?@[\]^_`{|}~
        val spe_character = "[\\!\\#\\$\\%\\(\\)\\*\\+\\,\\-\\.\\/\\<\\=\\>\\?\\@\\[\\\\\\]\\^\\_\\`\\{\\|\\}\\~]*"
        p = Pattern.compile(spe_character)
        m = p.matcher(str)
        return if (m.matches()) {
            false
        } else true
    }


    @JvmStatic
    fun gotoWifiSetting(context: Context) {
        val intent = Intent()
        val cm = ComponentName(
            "com.android.settings",
            "com.android.settings.wifi.WifiSettings"
        )
        intent.component = cm
        // Asks whether the explicit Settings Wi-Fi component resolves on this device; if nothing
        // does, it falls back to the generic Wi-Fi settings action.
        val list = context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_ALL
        )
        if (list.isEmpty()) {
            context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        } else {
            context.startActivity(intent)
        }
    }
}
