/*
 * Builds the request for the cloud.file.part.AbortParts method: build() turns data into JSON with
 * Gson at call time, so data.token must be set before build(). The Response it creates parses the
 * reply into an empty ResponseData.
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
 * 取消分片任务
 */
internal class AbortParts: SaasApiRequest(){
    var data: RequestData = RequestData()

    override fun build(): Boolean {
        return buildSaasApi("cloud.file.part.AbortParts", Gson().toJson(data), "1")
    }

    override fun createResponse(): TelberenResponse {
        return Response()
    }
    class ResponseData : DataInfo(){

    }
    class RequestData : DataInfo() {
        var token : String = ""
    }
    class Response : SaasApiResponse(){
        var data : ResponseData? = null
        override fun parseData(json: JSONObject) {
            val gson = Gson()
            try {
                // A JsonParseException is only printed, so data keeps its previous value, which is
                // null on a fresh Response.
                data = gson.fromJson<ResponseData>(json.toString(), ResponseData::class.java) as ResponseData
            } catch (e: JsonParseException) {
                e.printStackTrace()
            }
        }
    }
}
