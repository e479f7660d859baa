/*
 * Runs a Wi-Fi speed test in three phases on a background coroutine scope. The phases are TCP
 * connect latency to a domain, HTTP download throughput from a URL, and upload throughput of a
 * locally generated random file; the domain and URL come from a WiFiCheckAPI lookup that startTest
 * begins. Results reach the SpeedTestCallback on the main thread through one shared Handler. Every
 * phase and upload callback reads one AtomicBoolean cancel flag, and startTest also checks it
 * between phases so it stops before reporting. cancelTest and abortTest both set the flag, and
 * only startTest clears it again.
 */
package com.tellaza.configtoolmodule.wificheck

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.tellaza.configtoolmodule.api.FileTestCallback
import com.tellaza.configtoolmodule.api.FileTestData
import com.tellaza.configtoolmodule.api.UploadFileAPI
import com.tellaza.configtoolmodule.api.WiFiCheckAPI
import com.tellaza.configtoolmodule.utils.FileUtils
import com.lc.stl.http.IResult
import com.lc.stl.util.NetworkUtil
import com.mm.lc.oss.api.UploadFileParam
import com.mm.lc.oss.bean.CallBackResultData
import com.mm.lc.oss.callback.ProgressCallBack
import com.mm.lc.oss.callback.UploadFileCallBack
import com.mm.lc.oss.model.PutObjectResult
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 网络速度测试类：整合延迟测试、下载/上传速度测试，及取消/断网取消状态显示
 */
class NetworkSpeedTest(
    private val context: Context,
    private val callback: SpeedTestCallback
) {
    companion object

    // ========== 状态/任务字段 ==========
    private var isCancelled = AtomicBoolean(false)
    /**
     * The SupervisorJob keeps one failing test coroutine from cancelling the scope, and cancelTest
     * uses cancelChildren rather than cancelling the scope, so a later startTest can still launch
     * here.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Every callback call is posted through this handler so it runs on the main thread; cancelTest
     * clears its queue so updates already posted but not yet run are dropped.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // ========== 速度回调接口 ==========
    interface SpeedTestCallback {
        // Receives the mean connect time from measureLatency, or -1 when no attempt succeeded or
        // abortTest fired.
        fun onLatencyUpdate(latency: Int)                  // 延迟更新（ms，-1=无效）
        fun onDownloadSpeedProgress(speed: Float)          // 临时下载速度（Mbps，清零传0）
        fun onDownloadSpeedComplete(finalSpeed: Float)     // 最终平均下载速度（Mbps）
        fun onUploadSpeedProgress(speed: Float)            // 临时上传速度（Mbps，清零传0）
        fun onUploadSpeedComplete(finalSpeed: Float)       // 最终平均上传速度（Mbps）
        fun onTestError(error: String)                     // 测试流程异常
    }

    // ========== 通用工具方法 ==========
    fun cancelTest() {
        // The flag is set before the coroutines are cancelled so that loops and upload callbacks,
        // which only poll the flag, see it as soon as possible.
        isCancelled.set(true)
        scope.coroutineContext.cancelChildren()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 仅网络断开时：终止测试 + 显示0速度（单独调用，不混合手动取消）
     */
    fun abortTest(errorMsg: String = "Network disconnected, please retry") {
        // The compareAndSet lets only the first caller post the zero display, although the
        // download loop, upload callbacks and startTest can all call this; if cancelTest already
        // set the flag, nothing is posted.
        if (isCancelled.compareAndSet(false, true)) {
            mainHandler.post {
                // 断网单独显示0速度（区别于手动取消）
                callback.onLatencyUpdate(-1)
                callback.onDownloadSpeedProgress(0f)
                callback.onUploadSpeedProgress(0f)
            }
        }
    }

    /**
     * Checked before and during each network phase; a false result is treated as a disconnect and
     * leads to abortTest.
     */
    private fun isWifiAvailable(): Boolean = NetworkUtil.isWifiNetworkAvailable(context)

    /**
     * Bytes times 8 gives bits, bits per millisecond equal kilobits per second, and dividing by
     * 1000 gives Mbps: 1,250,000 bytes in 1000 ms gives 10,000,000 / 1000 / 1000 = 10 Mbps. A zero
     * or negative duration returns 0 rather than dividing by it.
     */
    private fun calculateSpeedMbps(totalBytes: Long, elapsedTimeMs: Long): Float {
        if (elapsedTimeMs <= 0) return 0f
        return (totalBytes * 8.0 / elapsedTimeMs / 1000.0).toFloat()
    }

    /**
     * Writes 5 MiB of random bytes to test.bin in the app's files directory and returns it, or
     * null on cancellation, a failed delete, a short file or any exception.
     */
    private suspend fun createTestFile(): File? = withContext(Dispatchers.IO) {
        if (isCancelled.get()) return@withContext null
        try {
            val fileSize = 5 * 1024 * 1024L // 5MB
            val bufferSize = 8 * 1024
            val testFile = File(context.filesDir, "test.bin")
            val random = Random()
            val buffer = ByteArray(bufferSize)

            if (testFile.exists() && !testFile.delete()) {
                return@withContext null
            }

            FileOutputStream(testFile).use { outputStream ->
                var remainingBytes = fileSize
                while (remainingBytes > 0 && !isCancelled.get()) {
                    // 5 MiB is exactly 640 chunks of 8 KiB, so the short-chunk branch only matters
                    // if the sizes change.
                    val bytesToWrite = if (remainingBytes < bufferSize) remainingBytes.toInt() else bufferSize
                    random.nextBytes(buffer)
                    outputStream.write(buffer, 0, bytesToWrite)
                    remainingBytes -= bytesToWrite
                }
                outputStream.flush()
            }

            // A cancellation during the write loop leaves a short file; the length check catches
            // that, and the partial file is deleted.
            if (testFile.length() == fileSize && !isCancelled.get()) testFile else {
                testFile.delete()
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // ========== 网络测试方法 ==========
    private suspend fun measureLatency(domain: String): Long {
        // Opens a TCP connection to port 443 five times with a 10 s timeout each and returns the
        // mean time of the successful attempts, or -1.
        if (isCancelled.get()) return -1L
        val repeatCount = 5
        val timeoutMs = 10000
        var totalDelay: Long = 0
        var successCount = 0

        for (index in 0 until repeatCount) {
            // Once cancelled, the remaining iterations do nothing, which ends the loop in effect.
            if (isCancelled.get()) continue
            try {
                val latency = withContext(Dispatchers.IO) {
                    val socket = Socket()
                    val startTime = System.currentTimeMillis()
                    try {
                        socket.connect(InetSocketAddress(domain, 443), timeoutMs)
                        // The result is the connect time in milliseconds; a connect under 1 ms
                        // yields 0 and is then counted as a failure below.
                        System.currentTimeMillis() - startTime
                    } catch (e: Exception) {
                        -1L
                    } finally {
                        if (!socket.isClosed) socket.close()
                    }
                }
                // Failed attempts are left out of the mean: results 40, 60, -1, 50 and 50 give 200
                // / 4 = 50 ms.
                if (latency > 0) {
                    totalDelay += latency
                    successCount++
                }
            } catch (e: Exception) {
                Log.e("NetworkSpeedTest", "第${index + 1}次 Ping 失败：${e.message}")
            }
        }
        // Integer division truncates, so 201 ms over 4 successes reports 50.
        return if (successCount > 0) totalDelay / successCount else -1L
    }

    private suspend fun measureDownloadSpeed(downloadUrl: String): Float {
        if (isCancelled.get()) return 0f
        // 通过NetworkUtil判断网络，断网时调用abortTest
        if (!isWifiAvailable()) {
            abortTest()
            return 0f
        }

        val speedSamples = mutableListOf<Float>()
        var finalAvgSpeed = 0f
        var connection: HttpURLConnection? = null

        try {
            val url = URL(downloadUrl)
            connection = withContext(Dispatchers.IO) {
                (url.openConnection() as HttpURLConnection).apply {
                    connectTimeout = 10000
                    readTimeout = 30000
                    requestMethod = "GET"
                    doInput = true
                }
            }

            // The clock starts before connect, so connect time and response-header time fall into
            // the first sample interval.
            val startTime = System.currentTimeMillis()
            withContext(Dispatchers.IO) { connection.connect() }

            // Any status other than 200 skips reading, and the result stays 0.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                withContext(Dispatchers.IO) {
                    connection.inputStream.use { inputStream ->
                        val buffer = ByteArray(8192)
                        var totalBytesRead = 0L
                        var intervalBytesRead = 0L
                        var lastReportTime = startTime
                        var totalElapsed = 0L
                        val maxTestDuration = 10000L

                        var bytesRead = inputStream.read(buffer)
                        while (bytesRead != -1) {
                            if (isCancelled.get() || !isWifiAvailable()) {
                                // Wi-Fi is checked again to tell a manual cancel from a
                                // disconnect, so only a disconnect calls abortTest.
                                if (!isWifiAvailable()) abortTest() // 仅在断网时终止
                                finalAvgSpeed = 0f
                                // return@use leaves the use block, which closes the stream and
                                // skips the final averaging, so the result is 0.
                                return@use
                            }

                            totalBytesRead += bytesRead
                            intervalBytesRead += bytesRead
                            val currentTime = System.currentTimeMillis()
                            totalElapsed = currentTime - startTime
                            val intervalElapsed = currentTime - lastReportTime

                            // A sample is taken at most every 500 ms from the bytes read since the
                            // last one: 625,000 bytes in 500 ms gives 10 Mbps.
                            if (intervalElapsed >= 500 && totalElapsed > 0) {
                                val intervalSpeed = calculateSpeedMbps(intervalBytesRead, intervalElapsed)
                                mainHandler.post { callback.onDownloadSpeedProgress(intervalSpeed) }
                                speedSamples.add(intervalSpeed)
                                intervalBytesRead = 0L
                                lastReportTime = currentTime
                            }

                            // The limit is checked after each read, so a test can run past 10 s by
                            // the length of one read and ends even if the body is incomplete.
                            if (totalElapsed > maxTestDuration) break
                            bytesRead = inputStream.read(buffer)
                        }

                        totalElapsed = System.currentTimeMillis() - startTime
                        if (totalElapsed > 0 && !isCancelled.get()) {
                            // Bytes read after the last sample become one extra, usually shorter,
                            // sample.
                            val remainingInterval = (System.currentTimeMillis() - lastReportTime)
                            if (remainingInterval > 0 && intervalBytesRead > 0) {
                                speedSamples.add(calculateSpeedMbps(intervalBytesRead, remainingInterval))
                            }
                            if (speedSamples.isNotEmpty()) {
                                // This is an unweighted mean, so a short tail sample counts as
                                // much as a full interval: samples 10, 12 and 2 give 8 Mbps.
                                finalAvgSpeed = speedSamples.sum() / speedSamples.size
                                // 日志：实时速度采样列表及各采样值
                                Log.d("NetworkSpeedTest", "${speedSamples.size} -下载实时速度采样列表：$speedSamples")
                                speedSamples.forEachIndexed { index, speed ->
                                    Log.i("NetworkSpeedTest", "第${index + 1}个下载实时速度：$speed Mbps")
                                }
                            } else {
                                // With no samples, which happens when the whole body arrived
                                // within 500 ms, the speed is taken over the full transfer.
                                finalAvgSpeed = calculateSpeedMbps(totalBytesRead, totalElapsed)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure to connect or read makes the result 0.
            finalAvgSpeed = 0f
        } finally {
            // NonCancellable lets disconnect run even when cancelTest has cancelled this
            // coroutine.
            withContext(NonCancellable + Dispatchers.IO) { connection?.disconnect() }
        }

        return if (finalAvgSpeed <= 0f && !isCancelled.get()) {
            0f
        } else {
            finalAvgSpeed
        }
    }

    /**
     * Uploads the file through UploadFileAPI and turns its progress and result callbacks into one
     * suspending result through a CompletableDeferred.
     */
    private suspend fun measureUploadSpeed(testFile: File): Float {
        return withContext(Dispatchers.IO) {
            if (!testFile.exists() || testFile.length() <= 0) return@withContext 0f
            // On a plain manual cancel, abortTest finds the flag already set and posts nothing.
            if (isCancelled.get() || !isWifiAvailable()) {
                abortTest() // 仅在断网时终止
                return@withContext 0f
            }

            // This deferred is completed by the progress callback at 100% or by the result
            // callbacks, and it is awaited at the end.
            val deferredUpload = CompletableDeferred<Float>()
            val uploadStartTime = System.currentTimeMillis()
            var finalAvgSpeed = 0f
            val fileTotalSize = testFile.length()
            val uploadSpeedSamples = mutableListOf<Float>()
            var lastProgressPct = -1
            var lastUploadedBytesForSpeed = 0L
            var nextReportPct = 2  // 记录下一个需要上报进度的百分比（初始为2%）

            // 保证finalAvgSpeed只输出一次（成功/失败二选一）
            val isOutputFinalSpeed = java.util.concurrent.atomic.AtomicBoolean(false)

            // The flag records which path finished first; onSuccess reads it and stays out once
            // the progress path has reported.
            fun completeOnce(speed: Float) {
                if (isOutputFinalSpeed.compareAndSet(false, true)) {
                    deferredUpload.complete(speed)
                }
            }

            val uploadFileParam = UploadFileParam().apply {
                businessType = "speedTestUpload"
                expireTime = 600
                filePath = testFile.path
                fileName = testFile.name
                // The whole file is read into memory; if the read returns null, an empty array is
                // sent.
                fileData = FileUtils().fileToByteArray(testFile) ?: ByteArray(0)

                // 上传进度回调
                progressCallBack = ProgressCallBack { progress ->
                    if (isCancelled.get() || !isWifiAvailable()) {
                        UploadFileAPI().cancelUpload(testFile.path)
                        Log.d("NetworkSpeedTest", "取消/断网触发，上传进度回调终止")
                        if (!isWifiAvailable()) abortTest()
                        completeOnce(0f)  // 取消/断网时直接输出并退出，不继续处理
                        return@ProgressCallBack
                    }

                    Log.d("speedTestUpload", "上传进度：$progress%")
                    val currentTime = System.currentTimeMillis()
                    val uploadElapsed = currentTime - uploadStartTime
                    var currentSpeed = 0f

                    // 进度→字节数转换、实时速度计算
                    if (progress > lastProgressPct) {
                        // A percentage is turned into bytes: 40% of 5,242,880 is 2,097,152 bytes.
                        val currentUploadedBytes = (fileTotalSize * progress.toLong()) / 100
                        if (uploadElapsed > 0 && currentUploadedBytes > 0) {
                            // This is the average since the upload started, not the rate over the
                            // last step: 2,097,152 bytes after 2000 ms gives about 8.39 Mbps.
                            currentSpeed = calculateSpeedMbps(currentUploadedBytes, uploadElapsed)
                        }
                        lastProgressPct = progress
                        lastUploadedBytesForSpeed = currentUploadedBytes
                    } else if (uploadElapsed > 0 && lastUploadedBytesForSpeed > 0) {
                        currentSpeed = calculateSpeedMbps(lastUploadedBytesForSpeed, uploadElapsed)
                    }

                    // 每2%上报一次进度（含100%）
                    while (progress >= nextReportPct && nextReportPct <= 100) {
                        uploadSpeedSamples.add(currentSpeed)
                        Log.d("NetworkSpeedTest", "进度${progress}%，实时上传速度：$currentSpeed Mbps")
                        mainHandler.post { callback.onUploadSpeedProgress(currentSpeed) }
                        nextReportPct += 2
                    }

                    // 100%完成：重置nextReportPct为初始值
                    if (progress >= 100) {
                        nextReportPct = 2  // 重置进度计数器，避免重复上报
                        val uploadTotalElapsed = System.currentTimeMillis() - uploadStartTime
                        // The mean of the samples is used, with whole-file speed as the fallback
                        // when no step was crossed.
                        finalAvgSpeed = if (uploadSpeedSamples.isNotEmpty()) {
                            uploadSpeedSamples.average().toFloat()
                        } else {
                            calculateSpeedMbps(fileTotalSize, uploadTotalElapsed)
                        }
                        // 打印上传采样日志
                        Log.d("NetworkSpeedTest", "上传完成，采样列表：$uploadSpeedSamples，最终平均速度：$finalAvgSpeed Mbps")
                        uploadSpeedSamples.forEachIndexed { index, speed ->
                            Log.i("NetworkSpeedTest", "第${index + 1}个上传实时速度：$speed Mbps")
                        }
                        // The result is completed as soon as progress reaches 100%, so it does not
                        // wait for onSuccess.
                        completeOnce(finalAvgSpeed)
                    }
                }

                // 上传结果回调（成功/失败二选一，保证只输出一次）
                callBack = object : UploadFileCallBack {
                    override fun onSuccess(resultData: CallBackResultData, result: PutObjectResult?) {
                        // When the progress path has already completed, completeOnce here does
                        // nothing, so onSuccess computes a speed only if 100% was never reported.
                        if (isCancelled.get() || isOutputFinalSpeed.get()) {
                            completeOnce(0f)
                            return
                        }
                        if (!isWifiAvailable()) {
                            abortTest()
                            completeOnce(0f) // 断网补充兜底（无重复）
                            return
                        }
                        val uploadTotalElapsed = System.currentTimeMillis() - uploadStartTime
                        finalAvgSpeed = if (uploadSpeedSamples.isNotEmpty()) {
                            uploadSpeedSamples.average().toFloat()
                        } else {
                            calculateSpeedMbps(fileTotalSize, uploadTotalElapsed)
                        }
                        Log.d("NetworkSpeedTest", "上传完成，采样列表：$uploadSpeedSamples，最终平均速度：$finalAvgSpeed Mbps")
                        uploadSpeedSamples.forEachIndexed { index, speed ->
                            Log.i("NetworkSpeedTest", "第${index + 1}个上传实时速度：$speed Mbps")
                        }
                        completeOnce(finalAvgSpeed)
                    }

                    override fun onFailure(errorCode: Int, message: String) {
                        // The deferred is completed with 0 first so the await returns. An error is
                        // posted only when the test was neither cancelled nor cut off from Wi-Fi.
                        UploadFileAPI().cancelUpload(testFile.path)
                        completeOnce(0f)
                        if (isCancelled.get() || !isWifiAvailable()) {
                            abortTest()
                        } else {
                            mainHandler.post { callback.onTestError("上传测试失败，响应码：$errorCode，原因：$message") }
                        }
                    }
                }
            }

            UploadFileAPI().uploadFiles(uploadFileParam, callback)
            // Waits until a callback completes the deferred; cancelling the scope ends the wait
            // with a cancellation instead.
            deferredUpload.await()
        }
    }

    /**
     * Does the same as cancelTest, and the scope stays usable afterwards.
     */
    fun release() {
        cancelTest()
    }

    // ========== 测速核心流程 ==========
    fun startTest() {
        // 重置取消状态
        isCancelled.set(false)
        // Nothing runs until this lookup answers; the domain and download URL come from its
        // result.
        val downloadService = WiFiCheckAPI()

        // 拉取域名信息
        downloadService.downloadFileTest(object : FileTestCallback {
            override fun onFileTestFailure(errorMsg: String?, result: IResult<*>?) {
                Log.e("NetworkSpeedTest", "downloadFileTest回调失败：errorMsg=$errorMsg, result=$result")
                // A lookup failure during cancellation or Wi-Fi loss shows the abort zeros instead
                // of an error.
                if (isCancelled.get() || !isWifiAvailable()) {
                    abortTest() // 取消/断网触发终止
                    return
                }
                mainHandler.post { callback.onTestError("上传测试失败，响应码：$errorMsg") }
            }

            override fun onFileTestSuccess(fileTestData: FileTestData?) {
                // Null test data ends the run without any callback.
                fileTestData?.let { fileTestData ->
                    // 开启协程执行测试
                    scope.launch {
                        try {
                            // ========== 1. 延迟检测 ==========
                            val domain = fileTestData.domain // 从接口数据获取域名
                            Log.d("NetworkSpeedTest", "开始测试延迟，domain: $domain")
                            // A latency of -1 is still posted as it is, since only the cancel flag
                            // stops the flow here.
                            val latency = measureLatency(domain)

                            // 取消/断网触发：终止流程
                            if (isCancelled.get()) {
                                Log.d("NetworkSpeedTest", "取消标记触发，终止测速流程（延迟测试后）")
                                return@launch
                            }
                            mainHandler.post { callback.onLatencyUpdate(latency.toInt()) }

                            // ========== 2. 下载速度检测 ==========
                            val downloadUrl = fileTestData.fileUrl // 从接口数据获取下载链接

                            Log.d("NetworkSpeedTest", "开始测试下载速度，url: $downloadUrl")
                            val finalDownloadSpeed = measureDownloadSpeed(downloadUrl)
                            Log.d("NetworkSpeedTest", "下载速度测试完成，最终速度：$finalDownloadSpeed Mbps")

                            // 取消/断网触发：终止流程
                            if (isCancelled.get()) {
                                Log.d("NetworkSpeedTest", "取消标记触发，终止测速流程（下载测试后）")
                                return@launch
                            }
                            // A download result of 0 from a non-200 response or an exception is
                            // still posted as the final speed.
                            mainHandler.post { callback.onDownloadSpeedComplete(finalDownloadSpeed) }

                            // ========== 3. 创建测试文件 ==========
                            val testFile = createTestFile()
                            // Also null when cancelled during writing, and in that case the error
                            // is posted too.
                            if (testFile == null) {
                                Log.e("NetworkSpeedTest", "20MB.bin文件创建失败")
                                mainHandler.post { callback.onTestError("20MB.bin文件创建失败") }
                                return@launch
                            }

                            // ========== 4. 上传速度检测 ==========
                            val finalUploadSpeed = measureUploadSpeed( testFile)

                            // 取消/断网触发：终止流程
                            if (isCancelled.get()) {
                                Log.d("NetworkSpeedTest", "取消标记触发，终止测速流程（上传测试后）")
                                return@launch
                            }
                            mainHandler.post { callback.onUploadSpeedComplete(finalUploadSpeed) }

                        } catch (e: Exception) {
                            // Exceptions from any phase end up here, including the cancellation
                            // thrown when cancelTest cancels the coroutine. Only a Wi-Fi loss
                            // leads to a UI update.
                            Log.e("NetworkSpeedTest", "测速流程异常：", e)
                            // 断网时调用abortTest
                            if (!isWifiAvailable()) {
                                abortTest()
                            }
                        }
                    }
                }
            }
        })
    }
}
