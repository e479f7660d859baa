/*
 * Static helpers that return device and environment values as strings: a resolved IP for a host,
 * UTC offsets in seconds, a persisted random install id, a URL host, a shortened app version, the
 * app language and an OS name. The methods do not depend on each other. The only shared state is
 * the "DEVICE_TTID" preference that getTTID reads and writes, plus the app context and resources
 * from ContextHelper.
 */
package com.lc.lib.http.util;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.lc.btl.lf.BtlLog;
import com.lc.btl.lf.helper.PreferencesHelper;
import com.lc.lib.http.constant.Configs;
import com.lc.stl.helper.ContextHelper;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class EvnHelper {
    public static String getDeviceId() {
        return "";
    }


    /**
     * 获取 dnsIp
     */
    public static String getDnsIP(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        } else {
            try {
                // For a host name this does a DNS lookup and can block; only UnknownHostException
                // is turned into an empty string.
                InetAddress ip = InetAddress.getByName(host);
                return ip.getHostAddress();
            } catch (UnknownHostException e) {
                return "";
            }
        }
    }


    public static String getDstTimeOffset() {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(timeZone);
        // Zone offset plus daylight-saving offset in milliseconds, divided down to seconds; e.g.
        // UTC+1 during DST gives 3600000 + 3600000 ms, so "7200".
        int ret = cal.get(Calendar.DST_OFFSET) + cal.get(Calendar.ZONE_OFFSET);
        return String.valueOf(ret / 1000);
    }

    // 获取设备(生成)唯一id
    public static String getTTID() {
        // The id is generated once, stored without hyphens as 32 hex digits, and returned
        // unchanged by later calls while the preference entry exists.
        String ttid = PreferencesHelper.getInstance().getString("DEVICE_TTID", "");
        if (TextUtils.isEmpty(ttid)) {
            String uuid = UUID.randomUUID().toString();
            BtlLog.util.d("Create TTID : %s", uuid);
            ttid = uuid.replaceAll("-", "");
            PreferencesHelper.getInstance().set("DEVICE_TTID", ttid);
        }
        return ttid;
    }

    public static String getTimeZone() {
        // Unlike getDstTimeOffset this ignores daylight saving, so UTC+8 gives 28800000 / 1000 =
        // "28800" all year.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);// 获取时区偏移值
        return String.valueOf(zoneOffset / 1000);
    }

    public static String getUrlHost(String testUrl) {
        if (testUrl == null) {
            return "";
        } else {
            // Strings starting with "http" are parsed by java.net.URL and give "" if parsing
            // fails; other strings are cut by hand below.
            if (testUrl.startsWith("http")) {
                try {
                    URL url = new URL(testUrl);
                    return url.getHost();
                } catch (Exception e) {

                }
            } else {

                int start = testUrl.indexOf("//");
                if (start > 0) {
                    testUrl = testUrl.substring(start + 2);
                }
                int end = testUrl.indexOf("/");
                testUrl = testUrl.substring(0, end > 0 ? end : testUrl.length());
                end = testUrl.indexOf(":");
                testUrl = testUrl.substring(0, end > 0 ? end : testUrl.length());
                return testUrl;
            }
            return "";
        }
    }

    // 获取版本号
    public static String getVersionName() {
        String version = "";
        try {
            Context context = ContextHelper.getAppContext();
            if (context != null) {
                version = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
                PreferencesHelper.getInstance().getBoolean(Configs.IS_IP_VISIBLE);
                String[] versionNums = version.split("\\.");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < versionNums.length; i++) {
                    if (i <= 2) {
                        sb.append(versionNums[i]).append(".");
                        version = sb.substring(0, sb.length() - 1);
                    } else {
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    public static String getAppLanguage() {
        Locale locale = null;
        // Before Android N the resources' Configuration.locale is used, from N the first default
        // LocaleList entry; the result looks like "zh_CN", with "en_US" when no locale is found.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (ContextHelper.getResources() != null) {
                locale = ContextHelper.getResources().getConfiguration().locale;
            }
        } else {
            if (LocaleList.getDefault().size() > 0) {
                locale = LocaleList.getDefault().get(0);
            }
        }
        if (locale != null) {
            return locale.getLanguage() + "_" + locale.getCountry();
        } else {
            return "en_US";
        }
    }

    /**
     * 获取操作系统
     */
    public static String getOS(){
        try {
            // Gives "harmonyOs" when ohos.utils.system.SystemCapability can be loaded, otherwise
            // "Android".
            Class.forName("ohos.utils.system.SystemCapability");
            return "harmonyOs";
        }catch (ClassNotFoundException e){
            e.printStackTrace();
            return "Android";
        }
    }
}
