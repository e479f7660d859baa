/*
 * Shared helpers for short toasts, formatting byte counts and second durations into text, and
 * converting between dp and px with the display density.
 */
package com.tellaza.common.utils

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.tellaza.base.BaseApp

/**
 * Description 公用扩展函数
 */

inline fun Context.showToast(content: String): Toast {
    // The toast always uses BaseApp.context, whatever the receiver context is.
    return Toast.makeText(
        BaseApp.context, content, Toast.LENGTH_SHORT).apply {
        show()
    }
}

inline fun Fragment.showToast(content: String): Toast {
    return Toast.makeText(activity?.applicationContext ?: BaseApp.context, content, Toast.LENGTH_SHORT).apply {
        show()
    }
}

/**
 * 格式化流量
 */
fun Context.dataFormat(total: Long): String {
    // Integer division truncates, so 400,000 bytes gives 390 KB, which is below 512 and returned
    // as KB.
    val kiloBit: Int = (total / 1024).toInt()
    if (kiloBit < 512) {
        return kiloBit.toString() + " KB"
    }
    // This rounds to two decimals, so 1,500,000 bytes (1464 KB) gives 1464/1024 = 1.4297, which
    // becomes 143 and then "1.43 MB".
    var result: Double = Math.round(kiloBit / 1024.0 * 100).toDouble()
    result /= 100
    return "$result MB"
}

/**
 * 格式化时间
 */
fun durationFormat(duration: Long?): String {
    // The duration is read as seconds and must not be null, so 125 gives "02' 05''"; minutes above
    // 9 are printed as they are.
    val minute = duration!!/60
    val second = duration%60
    return if (minute<=9){
        if (second<=9){
            "0${minute}' 0${second}''"
        }else{
            "0${minute}' ${second}''"
        }
    }else{
        if (second<=9){
            "${minute}' 0${second}''"
        }else{
            "${minute}' ${second}''"
        }
    }
}
/**
 * dp转px
 */
fun View.dip2px(dipValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive results to the nearest whole pixel.
    return (dipValue * scale + 0.5f).toInt()
}
/**
 * px转dp
 */
fun View.px2dip(pxValue: Float): Int {
    val scale = resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}
