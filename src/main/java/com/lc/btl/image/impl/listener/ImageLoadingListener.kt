/*
 * Keeps a global map from URL to a set of listeners: adding creates the set on first use, removal
 * drops the whole set, and a failure reaches every listener under that key.
 */
package com.lc.btl.image.impl.listener

val LISTENER_MAP = HashMap<String, HashSet<LcImageListener>>()

fun addLcImageLoaderListener(url: String, listener: LcImageListener) {
    var set = LISTENER_MAP[url]
    if (set == null) {
        set = HashSet()
        LISTENER_MAP[url] = set
    }
    try {
        // Equal listeners are stored only once, since the set uses data-class equality.
        set.add(listener)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun removeLcImageLoaderListener(url: String) {
    try {
        LISTENER_MAP.remove(url)
    }catch (e: Exception) {
        e.printStackTrace()
    }
}

fun noticeImageLoadFail(key: String, loadObj: Any?, throwable: Throwable?, errorCode: Int) {
    // A key with no registered set does nothing.
    LISTENER_MAP[key]?.forEach {
        it.fail?.invoke(loadObj, throwable, errorCode)
    }
}
