/*
 * Reads the device's current Wi-Fi connection details and sorts the active network into none,
 * Wi-Fi or mobile. getWifiInfo is the central path: it asks WifiManager for connection info,
 * treats a networkId of -1 as not connected, and on API 29 and up falls back to the transport info
 * of the active network. getCurrentWifiName runs getWifiInfo on the IO dispatcher and cleans the
 * SSID into a display string. getNetworkType works on its own from the active network's
 * capabilities. The object keeps no state, and each call queries the system services afresh.
 */
package com.tellaza.configtoolmodule.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * WiFi信息工具类
 */
object WifiUtils {
    /**
     * 网络类型：无网络
     */
    const val NETWORK_TYPE_NONE = 0

    /**
     * 网络类型：WiFi
     */
    const val NETWORK_TYPE_WIFI = 1

    /**
     * 网络类型：移动网络
     */
    const val NETWORK_TYPE_MOBILE = 2

    /**
     * 从ConnectivityManager获取WifiInfo
     */
    private fun getWifiInfoFromTransport(context: Context): WifiInfo? {
        // runCatching logs any thrown exception and yields null; the early returns inside the
        // inline lambda leave the whole function directly, without reaching onFailure.
        return kotlin.runCatching {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return null
            val activeNetwork = cm.activeNetwork
            if (activeNetwork == null) {
                Log.w("WiFiUtils", "无活跃网络，无法获取 transportInfo")
                return null
            }
            val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities == null) {
                Log.w("WiFiUtils", "无法获取网络能力，无法获取 transportInfo")
                return null
            }
            // A WifiInfo is only looked for on a Wi-Fi transport, so any other network returns
            // null before transportInfo is read.
            if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Log.w("WiFiUtils", "当前网络非 WiFi，无法获取 WifiInfo")
                return null
            }
            // transportInfo is read only from API 29; below that this path always yields null.
            val transportInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                networkCapabilities.transportInfo
            } else {
                null
            }
            // 验证获取的 transportInfo 是否真的是 WifiInfo 实例
            transportInfo as? WifiInfo
        }.onFailure {
            Log.e("WiFiUtils", "从 ConnectivityManager 获取 WifiInfo 失败", it)
        }.getOrNull()
    }

    /**
     * 获取 WifiManager 实例
     */
    private fun getWifiManager(context: Context): WifiManager? {
        return kotlin.runCatching {
            context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        }.onFailure {
            Log.e("WiFiUtils", "获取 WifiManager 失败", it)
        }.getOrNull()
    }

    /**
     * 跨版本获取WifiInfo
     */
    fun getWifiInfo(context: Context): WifiInfo? {
        val wifiInfo = when {
            // Android 10 及以上（API 29+）：优先通过 WifiManager.getConnectionInfo()（首选方案）
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                Log.d("WiFiUtils", "Android 10-12：优先通过 WifiManager 获取 WifiInfo")
                val wifiManager = getWifiManager(context)
                // takeIf rejects info whose networkId is -1, so a disconnected result moves on to
                // the transport fallback instead of being returned.
                wifiManager?.connectionInfo?.takeIf { it.networkId != -1 } // 验证有效性
                    ?: run {
                        Log.w("WiFiUtils", "WifiManager 获取失败，尝试通过 transportInfo 备选")
                        getWifiInfoFromTransport(context) // 降级备选方案
                    }
            }

            // Android 9 及以下（API 28-）：通过 WifiManager 获取
            else -> {
                Log.d("WiFiUtils", "Android 9-：通过 WifiManager 获取 WifiInfo")
                // Older releases have no fallback, so a networkId of -1 leaves the result null.
                getWifiManager(context)?.connectionInfo?.takeIf { it.networkId != -1 }
            }
        }

        // 最终结果验证
        return wifiInfo?.also {
            Log.d("WiFiUtils", "获取 WifiInfo 成功，networkId: ${it.networkId}")
        } ?: run {
            Log.e("WiFiUtils", "所有方案均获取 WifiInfo 失败")
            null
        }
    }


    /**
     * 获取当前所连接的WIFI名称
     */
    suspend fun getCurrentWifiName(context: Context): String =
        withContext(Dispatchers.IO) {
            // Every double quote is removed before trimming, so "\"Home\"" becomes Home; null
            // info, an empty name or <unknown ssid> gives "--".
            getWifiInfo(context)?.ssid?.replace("\"", "")?.trim().takeIf { ssid ->
                !ssid.isNullOrEmpty() && ssid != "<unknown ssid>"
            } ?: "--"
        }

    /**
     * Wi-Fi is tested before cellular, so a network that reports both transports counts as
     * NETWORK_TYPE_WIFI.
     */
    fun getNetworkType(activity: Activity): Int {
        // 获取ConnectivityManager
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // 1. 检查网络连接是否可用
        val activeNetwork: Network? = connectivityManager.activeNetwork
        if (activeNetwork == null) {
            return NETWORK_TYPE_NONE // 无网络
        }

        // 2. 获取网络能力（判断是否是WiFi/移动网络）
        val networkCapabilities: NetworkCapabilities? =
            connectivityManager.getNetworkCapabilities(activeNetwork)

        if (networkCapabilities == null) {
            return NETWORK_TYPE_NONE
        }

        // 3. 区分网络类型
        return when {
            // 判断是否是WiFi网络
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                NETWORK_TYPE_WIFI
            }
            // 判断是否是移动网络（2G/3G/4G/5G）
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                NETWORK_TYPE_MOBILE
            }
            // 其他类型（如以太网、蓝牙等）
            else -> {
                NETWORK_TYPE_NONE
            }
        }
    }
}
