/*
 * Uploads local files or in-memory bytes to object storage. Files up to Config.MULTI_PART_SIZE go
 * up as one put through the shared OSS client; larger files go up as numbered parts that the
 * server then combines. batchUploadFiles picks the path by size. uploadBigFile and uploadSmallFile
 * each run on ThreadHelper, fetch an upload address or token from UploadApi and then try to take
 * one of 5 slots in executingTasks, otherwise parking the task in waitingTasks. Tasks are keyed by
 * file path, so a path that is already executing or waiting is ignored. When an upload succeeds or
 * fails, removeTask frees its slot and dispatchWaitingTask starts the oldest waiting one.
 */
package com.mm.lc.oss.utils

import com.alibaba.fastjson.JSON
import com.lc.base.helper.ThreadHelper
import com.mm.lc.oss.ClientException
import com.mm.lc.oss.Config
import com.mm.lc.oss.ServiceException
import com.mm.lc.oss.api.AbortParts
import com.mm.lc.oss.api.BatchGetUploadToken
import com.mm.lc.oss.api.BatchUploadSmallFileByPath
import com.mm.lc.oss.api.CombineParts
import com.mm.lc.oss.api.UploadFileParam
import com.mm.lc.oss.bean.CallBackResultData
import com.mm.lc.oss.bean.UploadFileData
import com.mm.lc.oss.callback.OSSCompletedCallback
import com.mm.lc.oss.internal.OSSAsyncTask
import com.mm.lc.oss.model.PutObjectRequest
import com.mm.lc.oss.model.PutObjectResult
import com.mm.lc.oss.model.UploadPartRequest
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 短文件上传、大文件上传（做分片）
 */
object UploadFileManger {
    /**
     * Kotlin's lazy with only an initializer is synchronized, so OssClientFactory runs once, on
     * the first getOssClient call, and that one client serves every upload.
     */
    private val clientLazy = lazy(OssClientFactory())

    /**
     * At most 5 tasks run at once, the same limit as maxConcurrentRequest in OssClientFactory.
     * Tasks beyond that wait in waitingTasks and are started again from their onlineUploadParam
     * and uploadInit.
     */
    private val executingTasks = CopyOnWriteArrayList<UploadFileData>()
    /**
     * Tasks are appended at the end and dispatchWaitingTask always removes index 0, so waiting
     * tasks start in the order they were queued.
     */
    private val waitingTasks = CopyOnWriteArrayList<UploadFileData>()
    /**
     * Maps taskId to the OSSAsyncTask of a running small-file put so removeTask and cancel can
     * cancel it; the part loop of uploadBigFile never stores anything here. It is a plain
     * LinkedHashMap, and every access goes through synchronized(asyncTasks).
     */
    private val asyncTasks = LinkedHashMap<String, OSSAsyncTask<PutObjectResult>?>()

    fun getOssClient() = clientLazy.value


    /**
     * 上传文件
     * 根据文件capacity的大小，大于指定大小（5M） 适用多文件分片上传，小于指定大小适用单文件普通上传
     */
    @Throws(IOException::class)
    fun batchUploadFiles(fileList: List<UploadFileParam>) {
        // Runs on the caller's thread; reading a file here serves only the size check, and the
        // chosen upload method loads its bytes itself.
        Logs.uploadFile.i("batchUploadFiles --- fileList.size: ${fileList.size}")
        // A missing file is reported to its own callback and skipped; the later items still go up.
        fileList.forEach { item ->
            val fileData = if (item.fileData.isNotEmpty()) {
                item.fileData
            } else {
                if (Utils.fileIsExists(item.filePath)) Utils.readLocalFile(item.filePath)
                else {
                    item.callBack?.onFailure(Config.FILE_NOT_EXIST_ERROR, "文件不存在")
                    return@forEach
                }
            }
            fileData?.run {
                // Strictly greater: a file of exactly MULTI_PART_SIZE bytes goes to
                // uploadSmallFile, one byte more goes to uploadBigFile as two parts. This matches
                // the size checks in both methods, which would otherwise reject the file with
                // FILE_SIZE_ERROR.
                item.isMultipart = size > Config.MULTI_PART_SIZE
                if (item.isMultipart) {
                    Logs.uploadFile.i("batchUploadFiles --- uploadBigFile")
                    uploadBigFile(item)
                } else {
                    Logs.uploadFile.i("batchUploadFiles --- uploadSmallFile")
                    uploadSmallFile(item)
                }
            }
        }
    }

    /**
     * 上传文件
     * 根据文件capacity的大小，大于指定大小（5M） 适用多文件分片上传
     *
     * 1. 调用 batchGetUploadToken 接口获取分片上传地址
     *
     * 2.自行分割文件
     *
     * 3.回调上传进度
     *
     * 4.回调上传结果
     *
     * uploadInit: the settings (the file's token, part path and combine calls) as they are when
     * the file is handed over; a waiting task keeps them.
     * */
    @JvmOverloads
    fun uploadBigFile(param: UploadFileParam, uploadInit: IUploadFileInit? = UploadFileInitFactory.uploadInit) {
        // Everything below runs on a ThreadHelper worker, so the call returns at once and its
        // network calls block only that worker.
        ThreadHelper.doExecute {
            val uploadFileData = UploadFileData().apply {
                // The file path doubles as the task id, so two params with the same path count as
                // one task.
                taskId = param.filePath
                filePath = param.filePath
                isMultipart = true
                onlineUploadParam = param
                this.uploadInit = uploadInit
            }
            // A repeat request for a path that is already executing or waiting returns here with
            // no callback at all.
            if (isTaskQueued(uploadFileData.taskId)) return@doExecute
            Logs.uploadFile.i("uploadBigFile --- executionList.size ${executingTasks.size}")
            //如果超过队列最大数 进入等待队列
            if (executingTasks.size >= 5) {
                waitingTasks.add(uploadFileData)
                return@doExecute
            }
            val fileData = if (param.fileData.isNotEmpty()) {
                param.fileData
            } else {
                if (Utils.fileIsExists(param.filePath)) Utils.readLocalFile(param.filePath)
                else {
                    param.callBack?.onFailure(Config.FILE_NOT_EXIST_ERROR, "文件不存在")
                    return@doExecute
                }
            }

            // The task was never added to either list, so a refused file needs no removal.
            if (fileData.size <= Config.MULTI_PART_SIZE) {
                param.callBack?.onFailure(Config.FILE_SIZE_ERROR, "文件大小小于5M")
                return@doExecute
            } else {
                if (param.fileName.isEmpty()) {
                    // With no name given, the last path segment is sent, e.g.
                    // "/sdcard/a/video.mp4" gives "video.mp4".
                    param.fileName = File(param.filePath).name
                }
            }
            //获取分片上传信息
            val batchUploadParam = BatchGetUploadToken()
            val uploadFileRequestItems = mutableListOf<BatchGetUploadToken.UploadFileRequestItem>()
            // Ceiling division by the part size P: 2P bytes give 2 parts, 2P+1 bytes give 2 + 1 =
            // 3.
            val fileNumber = fileData.size / Config.MULTI_PART_SIZE + (if (fileData.size % Config.MULTI_PART_SIZE == 0) 0 else 1)
            // Only one item is requested, which is why the response must hold exactly one entry
            // below.
            uploadFileRequestItems.add(BatchGetUploadToken.UploadFileRequestItem().apply {
                this.fileName = param.fileName
                this.businessType = param.businessType
                this.expireTime = param.expireTime
                this.number = fileNumber
            })
            batchUploadParam.data.list = uploadFileRequestItems
            val batchUploadFileResponseItem = UploadApi.batchGetUploadToken(batchUploadParam, uploadInit)
            // The task is not in executingTasks yet, so removeTask finds nothing of its own to
            // drop but still lets a waiting task start.
            if (batchUploadFileResponseItem == null || batchUploadFileResponseItem.list.size != 1) {
                param.callBack?.onFailure(Config.GET_UPLOAD_PATH_ERROR, "获取文件上传地址接口请求失败")
                removeTask(uploadFileData.taskId)
                return@doExecute
            }
            // The part URL is addr:tlsPort followed by the method path. The fixed path is used
            // only when uploadInit is null.
            val uploadPath = "${batchUploadFileResponseItem.list[0].addr}:${batchUploadFileResponseItem.list[0].tlsPort}${if (uploadInit == null) "/pcs/v1/cloud.file.part.UploadPart" else uploadInit.uploadPartMethod}"
            val token = batchUploadFileResponseItem.list[0].token
            val fileEncrypt = batchUploadFileResponseItem.list[0].fileEncrypt
            Logs.uploadFile.i("uploadBigFile --- uploadPath: $uploadPath, filePath: ${uploadFileData.filePath}")
            // Status codes in this class: 1 once the token is in hand, 3 after a successful
            // combine, 4 on part or combine failure, 6 when cancelUploadTask cancels it.
            uploadFileData.status = 1
            // Kept on the task so cancelUploadTask can ask the server to abort the parts uploaded
            // with this token.
            uploadFileData.token = token
            uploadFileData.fileEncrypt = fileEncrypt
            //分片上传
            Logs.uploadFile.i("uploadBigFile executionList.add --- executionList.size ${executingTasks.size}")
            // The earlier checks ran without a lock and the token request took time, so a twin
            // task or five others may have been admitted meanwhile. Both upload methods admit
            // under this same lock, making check-and-add one step. If the task ends up waiting,
            // the fetched token is dropped and a later dispatch fetches a new one.
            synchronized(executingTasks) {
                if (isTaskQueued(uploadFileData.taskId)) return@doExecute
                if (executingTasks.size < 5) executingTasks.add(uploadFileData)
                else {
                    waitingTasks.add(uploadFileData)
                    return@doExecute
                }
            }
            // Parts go up one after another, each uploadPart2 call blocking this worker until it
            // returns.
            for (partNumber in 1..fileNumber) {
                //任务已取消或已移出执行队列
                if (uploadFileData.status == 6 || executingTasks.none { it.taskId == uploadFileData.taskId }) {
                    param.callBack?.onFailure(Config.FILE_UPLOAD_CANCEL, "分片上传取消")
                    Logs.uploadFile.i("uploadBigFile ---取消分片上传 分片数: $partNumber, fileNumber: $fileNumber")
                    break
                }
                // The start is the count of bytes already sent, which only grows on success; the
                // last part runs to the end. With part size P and 2P+1 bytes: part 1 is [0, P),
                // part 2 is [P, 2P), part 3 is [2P, 2P+1).
                val chunkedData = fileData.copyOfRange(
                    uploadFileData.uploadedDataSize,
                    if (partNumber == fileNumber) fileData.size else uploadFileData.uploadedDataSize + Config.MULTI_PART_SIZE
                )
                Logs.uploadFile.i("uploadBigFile --- 开始分片上传 uploadSinglePart  partNumber: $partNumber , fileNumber: $fileNumber, chunkedData: ${chunkedData.size}")
                //上传分片
                val uploadPartREsult = uploadPart2(partNumber, chunkedData, uploadPath, token, fileEncrypt)
                if (uploadPartREsult) {
                    uploadFileData.partNumber = partNumber
                    uploadFileData.uploadedDataSize += chunkedData.size
                    // Whole percent, truncated: after P of 2P+1 bytes the value is 49.
                    uploadFileData.progress = ((uploadFileData.uploadedDataSize.toDouble() / fileData.size) * 100).toInt()
                    //如果文件取消
                    if (uploadFileData.status == 6 || executingTasks.none { it.taskId == uploadFileData.taskId }) {
                        Logs.uploadFile.i("uploadBigFile ---取消分片上传 分片数: $partNumber, fileNumber: $fileNumber")
                        break
                    }
                    param.progressCallBack?.onProgress(uploadFileData.progress)
                    Logs.uploadFile.i("uploadBigFile --- uploadSinglePart success fileNumber: $fileNumber,  分片数: $partNumber ，progress: ${uploadFileData.progress}")
                    // Only the last successful part triggers the combine call, with the same
                    // token.
                    if (partNumber == fileNumber) {
                        //合成
                        val response = completeMultipartUpload(token, uploadInit)
                        if (response != null) {
                            uploadFileData.status = 3
                            val uploadFileResultBean = CallBackResultData().apply {
                                fileName = response.fileName
                                this.token = response.token
                                downloadPath = response.path
                                notRootPath = response.notRootPath
                                region = response.region
                            }
                            Logs.uploadFile.i("uploadBigFile --- onSuccess fileName: ${response.fileName}, downloadPath: ${response.path}, notRootPath: ${response.notRootPath}")
                            // The multipart path has no PutObjectResult, so the second argument is
                            // null.
                            param.callBack?.onSuccess(uploadFileResultBean, null)
                            //移除任务
                            removeTask(uploadFileData.taskId)
                        } else {
                            uploadFileData.status = 4
                            param.callBack?.onFailure(10003, "分片合并失败")
                            removeTask(uploadFileData.taskId)
                        }
                        break
                    }
                } else {
                    // A failed part is not retried here; the whole upload ends with code 10003 and
                    // frees its slot.
                    uploadFileData.status = 4
                    param.callBack?.onFailure(10003, "分片上传失败")
                    Logs.uploadFile.i("uploadBigFile --- uploadSinglePart fail 分片数: $partNumber, fileNumber: $fileNumber")
                    //移除任务
                    removeTask(uploadFileData.taskId)
                    break
                }
            }
        }
    }

    /**
     * 上传单个分片，成功返回 true
     * */
    private fun uploadPart2(
        partNumber: Int,
        partContent: ByteArray,
        sourceUploadPath: String,
        sourceToken: String,
        sourceSecret: String
    ): Boolean {
        // Each part goes to its own key: the upload path plus "/" plus the part number, e.g.
        // ".../UploadPart" and part 3 give ".../UploadPart/3".
        val uploadPart = UploadPartRequest()
        uploadPart.objectKey = "$sourceUploadPath/${partNumber}"
        uploadPart.token = sourceToken
        uploadPart.partContent = partContent
        // fileEncrypt from the token response arrives here as sourceSecret.
        uploadPart.secret = sourceSecret
        // True only for a response whose code is 10000; a null response or any exception yields
        // false, so the caller gets no detail about why the part failed.
        return try {
            val uploadFileServerResult = getOssClient().uploadPart(uploadPart)
            //上传分片
            val uploadPartRst = uploadFileServerResult?.code == 10000
            uploadPartRst
        } catch (e: Exception) {
            false
        }
    }

    /**
     *  文件大小小于指定的大小，上传文件（单文件）
     *  1. 调用 getSmallFileUploadPath 接口获取文件上传地址
     *  2. 根据fileName，订制监听方法，回调进度
     *  uploadInit: the settings (the file's upload URL) as they are when the file is handed over;
     *  a waiting task keeps them.
     * */
    @JvmOverloads
    fun uploadSmallFile(param: UploadFileParam, uploadInit: IUploadFileInit? = UploadFileInitFactory.uploadInit) {
        // Same flow as uploadBigFile up to admission, then a single asynchronous put whose
        // callbacks finish the task.
        ThreadHelper.doExecute {
            val uploadFileData = UploadFileData().apply {
                taskId = param.filePath
                filePath = param.filePath
                isMultipart = false
                onlineUploadParam = param
                this.uploadInit = uploadInit
            }
            if (isTaskQueued(uploadFileData.taskId)) return@doExecute
            Logs.uploadFile.i("uploadSmallFile --- executionList.size ${executingTasks.size}")
            //如果超过队列最大数 进入等待队列
            if (executingTasks.size >= 5) {
                waitingTasks.add(uploadFileData)
                return@doExecute
            }
            val fileData = if (param.fileData.isNotEmpty()) {
                param.fileData
            } else {
                if (Utils.fileIsExists(param.filePath)) Utils.readLocalFile(param.filePath)
                else {
                    param.callBack?.onFailure(Config.FILE_NOT_EXIST_ERROR, "文件不存在")
                    return@doExecute
                }
            }
            // The inverse of the uploadBigFile check: exactly MULTI_PART_SIZE bytes is still
            // accepted here.
            if (fileData.size > Config.MULTI_PART_SIZE) {
                param.callBack?.onFailure(Config.FILE_SIZE_ERROR, "文件大小大于5M")
                return@doExecute
            } else {
                if (param.fileName.isEmpty()) {
                    param.fileName = File(param.filePath).name
                }
            }
            //获取上传地址
            val batchUploadParam = BatchUploadSmallFileByPath()
            val uploadFileRequestItems = mutableListOf<BatchUploadSmallFileByPath.UploadFileRequestItem>()
            // Unlike the multipart request, this one also carries userId and fileType.
            uploadFileRequestItems.add(BatchUploadSmallFileByPath.UploadFileRequestItem().apply {
                this.fileName = param.fileName
                this.businessType = param.businessType
                this.userId = param.userId
                this.fileType = param.fileType
                this.expireTime = param.expireTime
            })
            batchUploadParam.data.uploadSmallFileByPaths = uploadFileRequestItems
            //返回上传信息
            val batchUploadFileResponseItem = UploadApi.getSmallFileUploadPath(batchUploadParam, uploadInit)
            // Exactly one item was requested, so any other count is treated as a failed request.
            if (batchUploadFileResponseItem == null || batchUploadFileResponseItem.item.size != 1) {
                param.callBack?.onFailure(Config.GET_UPLOAD_PATH_ERROR, "获取文件上传地址接口请求失败")
                removeTask(uploadFileData.taskId)
                return@doExecute
            }
            //上传文件
            Logs.uploadFile.i("uploadSmallFile executionList.add --- executionList.size ${executingTasks.size}")
            synchronized(executingTasks) {
                if (isTaskQueued(uploadFileData.taskId)) return@doExecute
                if (executingTasks.size < 5) {
                    executingTasks.add(uploadFileData)
                } else {
                    waitingTasks.add(uploadFileData)
                    return@doExecute
                }
            }
            // The whole byte array goes in one request to the address returned above.
            val put = PutObjectRequest(
                batchUploadFileResponseItem.item[0].uploadPath, //上传路径
                fileData  // 传入二进制包数据
            )
            // Progress is a truncated whole percent: 512 of 2048 bytes gives 25.
            put.setProgressCallback { _, currentSize, totalSize ->
                val progressValue = ((currentSize.toDouble() / totalSize.toDouble()) * 100).toInt()
                Logs.uploadFile.i("当前size $currentSize  总size $totalSize 进度 $progressValue")
                param.progressCallBack?.onProgress(progressValue)
            }
            // asyncPutObject returns at once; completion arrives through the callback object
            // below, which frees the slot on success and on failure.
            val task = getOssClient().asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    Logs.uploadFile.i("UploadFileManager --- onSuccess")
                    val uploadFileBean = CallBackResultData().apply {
                        region = batchUploadFileResponseItem.item[0].region
                    }
                    // The server's reply body is parsed as JSON, and data.downloadUrl and
                    // data.notRootPath are copied, with a missing field becoming an empty string;
                    // region always comes from the upload-address response.
                    result?.serverCallbackReturnBody?.let {
                        val jsonResult = JSON.parseObject(it)
                        val data = jsonResult?.getJSONObject("data")
                        val downloadPath = data?.getString("downloadUrl") ?: ""
                        val notRootPath = data?.getString("notRootPath") ?: ""
                        uploadFileBean.downloadPath = downloadPath
                        uploadFileBean.notRootPath = notRootPath
                    }
                    Logs.uploadFile.i("uploadSmallFile --- onSuccess  downloadPath: ${uploadFileBean.downloadPath}， notRootPath: ${uploadFileBean.notRootPath}")
                    param.callBack?.onSuccess(uploadFileBean, result)
                    //移除任务
                    removeTask(uploadFileData.taskId)
                }

                override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    Logs.uploadFile.i("UploadFileManager --- onFailure ${this.hashCode()}")
                    // The client and service exceptions are not passed on; the caller gets only
                    // OSS_UPLOAD_ERROR.
                    param.callBack?.onFailure(Config.OSS_UPLOAD_ERROR, "oss 上传接口失败")
                    //移除任务
                    removeTask(uploadFileData.taskId)
                }
            })
            // Stored only while this exact object is still executing, compared by identity. If the
            // put already finished, or the task was cancelled before asyncPutObject returned,
            // removeTask has already run and no stale entry is left. This check shares the
            // asyncTasks lock with removeTask, so the two cannot interleave.
            synchronized(asyncTasks) {
                if (executingTasks.any { it === uploadFileData }) asyncTasks[uploadFileData.taskId] = task
            }
        }
    }

    /**
     * 上传任务 调度等待队列中的下一个任务
     * */
    private fun dispatchWaitingTask() {
        // Starts at most one waiting task per call. removeTask calls this, so each finished task
        // frees exactly one slot. The head is taken off waitingTasks before its upload is handed to
        // ThreadHelper (whose first step is the isTaskQueued check), with the settings it was
        // handed over with.
        try {
            Logs.uploadFile.i("notifyUpload --- executionList.size ${executingTasks.size},  waitingExecutionList.size: ${waitingTasks.size}")
            if (executingTasks.size < 5 && waitingTasks.size > 0) {
                val waitingTask = waitingTasks.removeAt(0)
                waitingTask.onlineUploadParam?.let { fileUploadParam ->
                    if (waitingTask.isMultipart) uploadBigFile(fileUploadParam, waitingTask.uploadInit) else uploadSmallFile(fileUploadParam, waitingTask.uploadInit)
                }
            }
        } catch (e: Exception) {
            // Errors are printed and swallowed so the callers carry on.
            e.printStackTrace()
        }
    }

    /**
     * Both lists are CopyOnWriteArrayList, so these scans need no lock. The answer can be out of
     * date by the time the caller acts, which is why the upload methods ask again under the
     * executingTasks lock.
     */
    fun isTaskQueued(taskId: String): Boolean {
        if (executingTasks.any { it.taskId == taskId }) return true
        if (waitingTasks.any { it.taskId == taskId }) return true
        return false
    }

    /**
     * Cleans up in order. Under the asyncTasks lock it cancels the stored put unless it is already
     * cancelled, drops its map entry and drops its executingTasks entries. It then removes any
     * waiting entry with the same id and starts at most one waiting task. An unknown id simply
     * removes nothing.
     */
    private fun removeTask(taskId: String) {
        try {
            synchronized(asyncTasks) {
                asyncTasks[taskId]?.let {
                    if (it.isCanceled) null else it
                }?.cancel()
                asyncTasks[taskId] = null
                asyncTasks.remove(taskId)
                // ExecutingTaskIdMatcher serves as the predicate, so every entry with this id
                // goes, not just the first.
                executingTasks.removeAll(ExecutingTaskIdMatcher(taskId))
            }
            waitingTasks.removeAll(WaitingTaskIdMatcher(taskId))
            dispatchWaitingTask()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels every stored small-file put and empties the map, but leaves executingTasks and
     * waitingTasks as they are and does not touch the part loops of uploadBigFile. The dispatch
     * afterwards starts a waiting task only if a slot is already free.
     */
    fun cancel() {
        synchronized(asyncTasks) {
            asyncTasks.forEach {
                try {
                    it.value?.let { task -> if (task.isCanceled) null else task }?.cancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            asyncTasks.clear()
        }
        dispatchWaitingTask()
    }


    /**
     *  取消分片上传
     */
    fun cancelUploadTask(taskId: String) {
        // With nothing executing, or this id not among the executing tasks, only removeTask runs,
        // which drops a waiting entry with this id if there is one.
        if (executingTasks.isNotEmpty()) {
            if (executingTasks.none { it.taskId == taskId }) {
                removeTask(taskId)
                return
            }
            executingTasks.firstOrNull { it.taskId == taskId }?.let {
                // Status 6 stops a running part loop at its next check; removeTask below also
                // drops the task from executingTasks.
                it.status = 6
                // The abort is sent only for a multipart task that already holds a token, i.e. one
                // that got past the token request.
                if (it.isMultipart && it.token.isNotEmpty()) {
                    abortMultipartUpload(it.token)
                }
            }
        }
        removeTask(taskId)
    }

    /**
     *  取消分片上传
     * */
    private fun abortMultipartUpload(token: String) {
        // Exceptions from the abort call are caught and logged, so cancelUploadTask still goes on
        // to removeTask.
        if (token.isNotEmpty()) {
            try {
                val abortParts = AbortParts().apply {
                    data.token = token
                }
                UploadApi.abortParts(abortParts)
                Logs.uploadFile.i("abortMultipartUpload 取消分片上传成功--")
            } catch (e: Exception) {
                e.printStackTrace()
                Logs.uploadFile.i("abortMultipartUpload 取消分片上传异常--")
            }
        }
    }

    /**
     *  合并分片上传
     * */
    private fun completeMultipartUpload(sourceToken: String, uploadInit: IUploadFileInit?): CombineParts.ResponseData? {
        // Returns the combine response, or null when UploadApi returns null or throws;
        // uploadBigFile treats null as a failed combine with status 4.
        try {
            val combineParts = CombineParts().apply {
                data.token = sourceToken
            }
            val response = UploadApi.combineParts(combineParts, uploadInit)
            if (response != null) {
                Logs.uploadFile.i("completeMultipartUpload 分片上传合并成功！！！")
                return response
            }
            Logs.uploadFile.i("completeMultipartUpload 分片上传合并失败！！！")
        } catch (e: Exception) {
            e.printStackTrace()
            Logs.uploadFile.i("completeMultipartUpload 分片上传合并失败！！！")
        }
        return null
    }

}
