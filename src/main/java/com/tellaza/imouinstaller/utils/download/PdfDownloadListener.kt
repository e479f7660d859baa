package com.tellaza.imouinstaller.utils.download

import java.io.File

/**
 * Progress of a PDF download, reported on the main thread.
 */
interface PdfDownloadListener {
    fun onDownloadStart()

    fun onDownloadProgress(progress: Int)

    fun onDownloadComplete(file: File)

    fun onDownloadFailed(error: String)
}
