/*
 * Sends a batch of small-file descriptions under cloud.file.BatchUploadSmallFileByPath; the
 * descriptions are held in data.uploadSmallFileByPaths and Gson serializes them when build() runs.
 * The Response parses the reply into a ResponseData whose item list carries an uploadPath, path
 * and region per entry. A JsonParseException is only printed, which leaves data null.
 */
package com.mm.lc.oss.api

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.telberen.client.TelberenResponse
import com.telberen.client.SaasApiRequest
import com.telberen.client.SaasApiResponse
import com.lc.btl.lf.bean.DataInfo
import org.json.JSONObject

//根据本地路径批量上传文件
internal class BatchUploadSmallFileByPath: SaasApiRequest(){
    var data: RequestData = RequestData()

    override fun build(): Boolean {
        return buildSaasApi("cloud.file.BatchUploadSmallFileByPath", Gson().toJson(data), "1")
    }

    override fun createResponse(): TelberenResponse {
        return Response()
    }

    class UploadFileRequestItem : DataInfo(){
        var userId = 0L
        var fileName = ""
        var businessType = ""
        var fileType = ""
        /**
         * This defaults to 0, while UploadFileParam defaults to 86400, so an item whose expireTime
         * is not copied from that parameter sends 0.
         */
        var expireTime = 0
    }
    class RequestData : DataInfo() {
        var uploadSmallFileByPaths = mutableListOf<UploadFileRequestItem>()
    }
    class UploadFileResponseItem : DataInfo(){
        var uploadPath = ""
        var path = ""
        var region = ""
    }
    class ResponseData : DataInfo(){
        /**
         * Reply entries are read from the JSON key item; if the key is absent, this stays an empty
         * list.
         */
        var item = mutableListOf<UploadFileResponseItem>()
    }

    class Response : SaasApiResponse(){
        var data : ResponseData? = null
        override fun parseData(json: JSONObject) {
            val gson = Gson()
            try {
                data = gson.fromJson(json.toString(), ResponseData::class.java) as ResponseData
            } catch (e: JsonParseException) {
                e.printStackTrace()
            }
        }
    }
}
