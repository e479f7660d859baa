/*
 * Builds, loads and measures files on disk. createTestBinFile makes a placeholder of
 * FILE_SIZE_20MB bytes in a given directory, and fileToByteArray reads a file whole into memory up
 * to a 100 MiB cap, so the test file fits. The methods share only the companion constants and can
 * be called in any order. Caught errors come back as a null or -1 return rather than as an
 * exception.
 */
package com.tellaza.configtoolmodule.utils

import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile

class FileUtils {

    companion object {

        const val TAG = "FileUtils"

        /**
         * 20MB（1024*1024*20）
         */
        const val FILE_SIZE_20MB = 20971520L
    }



    /**
     * 创建20MB的test.bin文件
     * @return 创建成功的文件对象，失败返回null
     */
    fun createTestBinFile(filesDir: File): File? {
        try {
            // 1. 确保应用私有目录存在
            if (!filesDir.exists() && !filesDir.mkdirs()) {
                Log.e(TAG, "应用私有目录创建失败：${filesDir.path}")
                return null
            }
            // 2. 目标文件：私有目录的test.bin
            val testBinFile = File(filesDir, "testDeviceUpgrade.bin")

            // 3. 清理原有文件
            if (testBinFile.exists() && !testBinFile.delete()) {
                Log.w(TAG, "删除原有test.bin失败，尝试覆盖")
            }

            // 4. 创建空文件
            if (!testBinFile.createNewFile()) {
                Log.e(TAG, "创建test.bin文件失败：${testBinFile.path}")
                return null
            }

            // 5. 仅设置文件长度为20MB，不真实填充0
            RandomAccessFile(testBinFile, "rw").use { raf ->
                raf.setLength(FILE_SIZE_20MB)
            }

            // Reads the length back from disk instead of trusting setLength, and deletes the file
            // when it differs so no wrongly sized file is left.
            val createdFileSize = testBinFile.length()
            if (createdFileSize != FILE_SIZE_20MB) {
                Log.e(TAG, "文件大小异常：期望${FILE_SIZE_20MB}字节，实际${createdFileSize}字节")
                testBinFile.delete()
                return null
            }

            Log.d(TAG, "20MB test.bin创建成功：${testBinFile.path}")
            return testBinFile
        } catch (e: Exception) {
            Log.e(TAG, "创建test.bin失败", e)
            return null
        }
    }


    fun fileToByteArray(file: File?): ByteArray? {
        // 步骤1：校验文件合法性
        if (file == null || !file.exists() || !file.isFile) {
            return null
        }

        val fileSize = file.length()
        // 100 * 1024 * 1024 is 104,857,600 bytes; an empty file also gives null, the same as a
        // missing one.
        if (fileSize <= 0 || fileSize > 100 * 1024 * 1024) {
            return null
        }

        var fileInputStream: FileInputStream? = null
        var byteArrayOutputStream: ByteArrayOutputStream? = null
        try {
            // 步骤2：用流读取文件内容
            fileInputStream = FileInputStream(file)
            byteArrayOutputStream = ByteArrayOutputStream()
            val buffer = ByteArray(4096)
            var len: Int

            // read can fill less than the buffer, so only len bytes are copied, and -1 ends the
            // loop; a 10,000-byte file takes reads of 4096, 4096 and 1808.
            while (fileInputStream.read(buffer).also { len = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, len)
            }
            return byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            return null
        } catch (e: OutOfMemoryError) {
            return null
        } finally {
            try {
                byteArrayOutputStream?.close()
                fileInputStream?.close()
            } catch (e: IOException) {
                // 关闭流失败时忽略
            }
        }
    }


    /**
     * A missing path is only logged, and File.length() then returns 0; -1 comes back only from the
     * two caught exceptions.
     */
    fun getFileSizeBytes(filePath: String): Long {
        try {
            val file = File(filePath)
            // 先校验文件合法性
            if (!file.exists() || file.isDirectory) {
                Log.e("FileSize", "文件不存在或是目录：$filePath")
            }
            return file.length()

        } catch (e: SecurityException) {
            Log.e("FileSize", "获取文件大小失败：权限不足", e)
            return -1L
        } catch (e: IOException) {
            Log.e("FileSize", "获取文件大小失败：IO异常", e)
            return -1L
        }
    }

}
