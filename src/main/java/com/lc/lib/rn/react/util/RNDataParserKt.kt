/*
 * Tells whether a Double is whole and fits in Int.
 */
package com.lc.lib.rn.react.util

fun Double.isIntegral(): Boolean {
    val diff = this % 1
    return diff == 0.0 && this >= Int.MIN_VALUE && this <= Int.MAX_VALUE
}
