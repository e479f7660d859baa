package com.lc.btl.image.impl.util

import java.util.concurrent.Callable

/**
 * Runs a download on a worker thread and gives the path of the cached file, or null.
 */
class DownloadCallback(private val download: () -> String?) : Callable<String?> {
    override fun call(): String? = download()
}

/**
 * Runs a download into a given path on a worker thread and tells whether it succeeded.
 */
class DownloadIntoPathCallback(private val download: () -> Boolean) : Callable<Boolean> {
    override fun call(): Boolean = download()
}
