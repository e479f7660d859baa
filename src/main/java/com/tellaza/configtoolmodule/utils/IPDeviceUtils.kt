/*
 * Works on dotted-decimal IPv4 strings: validating them, stepping the last octet, comparing
 * subnets, and turning WifiManager's little-endian int address into text. isIpValid guards
 * addToLastOctet, which preCalculateIpList calls repeatedly to build consecutive addresses one
 * step at a time. isWifi and getCurIp read live network state from system services, while the
 * other methods depend only on their arguments.
 */
package com.tellaza.configtoolmodule.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager

object IPDeviceUtils {
    fun addToLastOctet(ip: String, step: Int = 1): String? {
        // 1. 校验IP格式
        if (!isIpValid(ip)) return null

        // 2. 拆分octet为Int列表
        val octets = ip.split(".").map { it.toInt() }.toMutableList()

        // 3. 只修改第4段（索引3），自动运算
        val newLastOctet = octets[3] + step

        // 4. 校验结果范围
        if (newLastOctet > 255) return null

        // 5. 赋值回原列表，拼接结果
        octets[3] = newLastOctet
        return octets.joinToString(".")
    }

    fun longToIp(ip: Long): String {
        return StringBuffer().append(ip and 0xFF).append(".")
            .append(ip shr 8 and 0xFF).append(".")
            .append(ip shr 16 and 0xFF).append(".")
            .append(ip shr 24 and 0xFF).toString()
    }

    fun getCurIp(wifiManager: WifiManager): String {
        var wifiInfo = wifiManager.connectionInfo
        // toLong sign-extends a negative Int, but the 0xFF masks in longToIp keep only the four
        // low bytes, so the octets come out unchanged.
        var ipAddress = wifiInfo.ipAddress
        // 小端序int转点分十进制IP
        return longToIp(ipAddress.toLong())
    }

    /**
     * 判断两个IP是否在同一个子网（同网段）
     * @param ipAddress 设备IP（格式：192.168.1.254）
     * @param ipMask 设备子网掩码（格式：255.255.255.0）
     * @param ipGateway 网关IP（格式：192.168.1.1）
     * @return true=同网段，false=不同网段
     */
    fun isIPSubnetMatch(
        ipAddress: String,
        ipMask: String,
        ipGateway: String
    ): Boolean {
        // 步骤1：字符串IP/掩码 → 合法Int数字列表
        val ipNums = ipAddress.split(".").mapNotNull { it.toIntOrNull() }
        val maskNums = ipMask.split(".").mapNotNull { it.toIntOrNull() }
        val gatewayNums = ipGateway.split(".").mapNotNull { it.toIntOrNull() }

        // 步骤2：两个IP分别和同一个子网掩码做「按位与」→ 算出子网段
        val ipSubnet = ipNums.zip(maskNums).map { (ipSeg, maskSeg) -> ipSeg and maskSeg }
        val gatewaySubnet = gatewayNums.zip(maskNums).map { (gSeg, maskSeg) -> gSeg and maskSeg }

        // 步骤3：对比子网段是否一致
        return ipSubnet == gatewaySubnet
    }

    // 轻量级IP正则格式校验
    fun isIpValid(ip: String): Boolean {
        val ipRegex = """^(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]?|0)\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]?|0)\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]?|0)\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]?|0)$""".toRegex()
        return ipRegex.matches(ip)
    }

    /**
     * 判断当前网络是否是 Wi-Fi
     * @param context 上下文（Activity/Application Context）
     * @return true=Wi-Fi连接中，false=非Wi-Fi/无网络
     */
    fun isWifi(context: Context):Boolean {
        // 1. 获取系统网络管理服务
        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // 2. 获取当前活跃网络的信息
        val activeNetworkInfo: NetworkInfo? = connManager.activeNetworkInfo

        // 3. 判断：网络信息不为空 && 网络类型是Wi-Fi
        return activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    // ========== 预计算IP列表核心工具 ==========
    /**
     * 预计算批量IP列表（自增最后一位IP，返回全部有效IP）
     * @param startIp 初始起始IP（如 "192.168.1.101"）
     * @param count 需要计算的初始IP数量（如 5）
     * @return 预计算的所有有效IP列表（如 [101,102,103,104,105]），无效则返回空列表
     */
    fun preCalculateIpList(startIp: String, count: Int): List<String> {
        // 1. 入参校验
        if (count <= 0) return emptyList()

        // 2. 校验起始IP合法性
        if (!isIpValid(startIp)) return emptyList()

        // 3. 预计算所有IP
        val ipList = mutableListOf<String>()
        var currentIp = startIp
        for (i in 0 until count) {
            // 校验当前IP有效性
            if (!isIpValid(currentIp)) return emptyList()
            ipList.add(currentIp)

            // 计算下一个IP
            if (i < count - 1) {
                currentIp = addToLastOctet(currentIp) ?: return emptyList()
            }
        }

        return ipList
    }
}
