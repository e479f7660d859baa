/*
 * Runs checks for a debugger or instrumentation attached to the current process and ends the
 * process when one matches. checkDebuggableInNotDebugModel tries them in a fixed order: the
 * manifest debuggable flag, Debug.isDebuggerConnected, the TracerPid line of /proc/<pid>/status,
 * then running-service process names and /proc/self/maps lines checked for a fixed substring. On
 * the first hit it prepares a Looper so a Toast can be built on a background thread, such as the
 * worker in DebuggerCallbacks, shows it and calls System.exit(0); it returns false only when every
 * check fails.
 */
package com.tellaza.imouinstaller.debug

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import android.os.Looper
import android.os.Process
import android.widget.Toast
import com.tellaza.base.utils.Logger
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale

object DebuggerUtils {
    /**
     * 判断是否有Frida工具在运行
     */
    private fun isFridaServiceRunning(context: Context?): Boolean {
        // result starts false, so an empty service list gives false; the loop has no break and
        // scans every entry.
        var result = false
        // context must be non-null, because casting a null system service to ActivityManager
        // throws.
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for every running service.
        val list = am.getRunningServices(Int.MAX_VALUE)
        for (i in list.indices) {
            val info = list[i]
            if (info.process.contains("frida")) {
                result = true
            }
        }
        return result
    }

    /**
     * 通过 maps文件判断frida
     */
    private val isFridaMapped: Boolean
        /**
         * Returns true at the first matching line; a read error is printed and the getter returns
         * false.
         */
        private get() {
            val pid = Process.myPid()
            val path = String.format(Locale.US, "/proc/self/maps", pid)
            val f = File(path)
            try {
                BufferedReader(FileReader(f)).use { br ->
                var content: String? = null
                while ((br.readLine().also { content = it }) != null) {
                    if (content!!.contains("frida")) {
                        return true
                    }
                }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

    /**
     * 判断进程是否在被调试
     */
    private val isTracedByDebugger: Boolean
        private get() {
            val pid = Process.myPid()
            // Example: the line "TracerPid:\t1234" splits on ':' into "TracerPid" and "\t1234",
            // trims to 1234, and since that is not 0 the getter returns true.
            val path = String.format(Locale.US, "/proc/%d/status", pid)
            val f = File(path)
            try {
                BufferedReader(FileReader(f)).use { br ->
                var content: String? = null
                while ((br.readLine().also { content = it }) != null) {
                    if (content!!.contains("TracerPid")) {
                        val pidLine =
                            content!!.split((":".toRegex())).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        // Lines that do not split into exactly two parts are ignored; a value that
                        // fails toInt() throws NumberFormatException, which the catch turns into
                        // false.
                        if (pidLine.size == 2) {
                            if (pidLine[1].trim { it <= ' ' }.toInt() != 0) {
                                return true
                            }
                        }
                    }
                }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return false
        }

    /**
     * 动态调试检测启动返回
     */
    fun checkDebuggableInNotDebugModel(context: Context?): Boolean {
        Logger.d("357112", "动态调试检测中----")
        // The checks run in this order and stop at the first match.
        if (isDebuggable(context)) {
            // Toast.makeText needs a Looper on the calling thread, and the monitor thread has none
            // until this call.
            Looper.prepare()
            Toast.makeText(context, "禁止动态调试!", Toast.LENGTH_SHORT).show()
            System.exit(0)
            return true
        }
        // Only InterruptedException is caught here; any other exception from the checks reaches
        // the caller.
        try {
            if (Debug.isDebuggerConnected()) {
                Looper.prepare()
                Toast.makeText(context, "禁止动态调试!", Toast.LENGTH_SHORT).show()
                System.exit(0)
                return true
            }
            if (DebuggerUtils.isTracedByDebugger) {
                Looper.prepare()
                Toast.makeText(context, "禁止动态调试!", Toast.LENGTH_SHORT).show()
                System.exit(0)
                return true
            }
            if (isFridaServiceRunning(context) || isFridaMapped) {
                Looper.prepare()
                Toast.makeText(context, "禁止动态调试!", Toast.LENGTH_SHORT).show()
                System.exit(0)
                return true
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return false
    }

    fun isDebuggable(context: Context?): Boolean {
        return try {
            val info = context?.applicationInfo
            // Non-zero when the manifest marks the app debuggable, e.g. flags 0x2 and
            // FLAG_DEBUGGABLE 0x2 give 2.
            0 != info?.flags?.and(ApplicationInfo.FLAG_DEBUGGABLE)
        } catch (e: java.lang.Exception) {
            false
        }
    }
}
