/*
 * Requests upload tokens for several files in one call under cloud.file.part.BatchGetUploadToken.
 * Callers fill data.list with one item per file before build(), which turns the whole RequestData
 * into JSON. The Response maps the reply into a ResponseData whose list holds an address, TLS
 * port, token, encryption flag, path and region per entry.
 */
package com.mm.lc.oss.api

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.telberen.client.TelberenResponse
import com.telberen.client.SaasApiRequest
import com.telberen.client.SaasApiResponse
import com.lc.btl.lf.bean.DataInfo
import org.json.JSONObject

//获取对象存储上传文件token
internal class BatchGetUploadToken: SaasApiRequest(){
    var data: RequestData = RequestData()

    override fun build(): Boolean {
        return buildSaasApi("cloud.file.part.BatchGetUploadToken", Gson().toJson(data), "1")
    }

    override fun createResponse(): TelberenResponse {
        return Response()
    }

    class UploadFileRequestItem : DataInfo(){
        /**
         * Gson writes every field, so if the caller leaves these defaults in place, the values -1,
         * empty strings and 0 are sent as they stand.
         */
        var number = -1
        var fileName = ""
        var businessType = ""
        var expireTime = 0
    }
    class RequestData : DataInfo() {
        var list = mutableListOf<UploadFileRequestItem>()
    }
    class UploadFileResponseItem : DataInfo(){
        var addr = ""
        var fileEncrypt = ""
        var tlsPort = ""
        var token = ""
        var path = ""
        var region = ""
    }
    class ResponseData : DataInfo(){
        var list = mutableListOf<UploadFileResponseItem>()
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
