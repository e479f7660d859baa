package com.mm.lc.oss.callback

interface ProgressCallBack {

    /**
     * Receives the current upload progress as a whole number.
     */
    fun onProgress(progress: Int)
}
