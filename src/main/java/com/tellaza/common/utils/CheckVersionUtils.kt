/*
 * Compares dotted numeric version strings part by part, so "1.10" ranks above "1.9".
 */
package com.tellaza.common.utils

/** 方式版本号比较*/
data class CheckVersionUtils(val parts: List<Int>) : Comparable<CheckVersionUtils> {

    override fun compareTo(other: CheckVersionUtils): Int {
        for ((left, right) in parts.zip(other.parts)) {
            if (left != right) return left - right
        }
        // When one version is a prefix of the other, the longer one is greater, so "1.2" is below
        // "1.2.0".
        return parts.size - other.parts.size
    }

    companion object {
        fun parse(versionString: String): CheckVersionUtils {
            val parts = versionString.split('.').map { it.toInt() }
            return CheckVersionUtils(parts)
        }
    }
}
