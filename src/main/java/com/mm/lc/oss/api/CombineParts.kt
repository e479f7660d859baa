/*
 * Asks the server to merge the parts of a multipart task under cloud.file.part.CombineParts, with
 * the task identified by data.token. build() serializes data at call time, so the token must be
 * set first. The Response maps the reply into a ResponseData holding the merged file's token,
 * name, path, notRootPath and region.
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
 * 合并对象存储分片任务
 */
internal class CombineParts: SaasApiRequest(){
    var data: RequestData = RequestData()

    override fun build(): Boolean {
        return buildSaasApi("cloud.file.part.CombineParts", Gson().toJson(data), "1")
    }

    override fun createResponse(): TelberenResponse {
        return Response()
    }

    class RequestData : DataInfo() {
        var token : String = ""
    }
    class ResponseData : DataInfo(){
        var token : String = ""
        var fileName : String = ""
        var path : String = ""
        var notRootPath : String = ""
        var region : String = ""
    }
    class Response : SaasApiResponse(){
        var data : ResponseData? = null

        override fun parseData(json: JSONObject) {
            val gson = Gson()
            try {
                // On a JsonParseException only the stack trace is printed, and data keeps its
                // prior value, which is null on a new Response.
                data = gson.fromJson<ResponseData>(json.toString(), ResponseData::class.java) as ResponseData
            } catch (e: JsonParseException) {
                e.printStackTrace()
            }
        }
    }
}
