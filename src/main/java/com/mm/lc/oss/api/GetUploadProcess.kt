/*
 * Fetches the part record of a multipart upload by sending data.token under
 * cloud.file.part.GetUploadProcess when build() runs. The Response parses the reply into a
 * ResponseData that lists each recorded part's number, size and sign, along with filePartNumber.
 */
package com.mm.lc.oss.api

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.telberen.client.TelberenResponse
import com.telberen.client.SaasApiRequest
import com.telberen.client.SaasApiResponse
import com.lc.btl.lf.bean.DataInfo
import org.json.JSONObject

/**
 * 获取上传文件分片进度
 */
internal class GetUploadProcess: SaasApiRequest(){
    var data: RequestData = RequestData()

    override fun build(): Boolean {
        return buildSaasApi("cloud.file.part.GetUploadProcess", Gson().toJson(data), "1")
    }

    override fun createResponse(): TelberenResponse {
        return Response()
    }


    class PartInfo : DataInfo(){
        var partNumber = 0
        var partSize = 0
        var partSign = ""
    }

    class ResponseData : DataInfo(){
        /**
         * This list starts empty, so a reply that has no partList key yields an empty list rather
         * than null.
         */
        var partList = mutableListOf<PartInfo>()

        /**
         * This stays 0 when the reply omits it.
         */
        var filePartNumber = 0
    }

    class RequestData : DataInfo() {
        var token : String = ""
    }
    class Response : SaasApiResponse(){
        var data : ResponseData? = null
        override fun parseData(json: JSONObject) {
            val gson = Gson()
            try {
                data = gson.fromJson<ResponseData>(json.toString(), ResponseData::class.java) as ResponseData
            } catch (e: JsonParseException) {
                e.printStackTrace()
            }
        }
    }
}
