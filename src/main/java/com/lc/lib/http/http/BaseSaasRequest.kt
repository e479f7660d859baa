package com.lc.lib.http.http

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.telberen.client.TelberenResponse
import com.telberen.client.SaasApiRequest
import com.telberen.client.SaasApiResponse
import com.lc.btl.lf.bean.DataInfo

import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlin.DeprecationLevel

import org.json.JSONObject

@Deprecated(
  "SaasApiRequest已废弃",
  level = DeprecationLevel.WARNING
)
/**
 * T is serialized with Gson as the request payload, and H is the expected result type.
 */
abstract class BaseSaasRequest<T : Serializable, H : DataInfo>(
  private val api: String,
  private val request: T
) :
  SaasApiRequest() {
  class ResponseData<H> : DataInfo() {
    var result: H? = null
      private set
  }

  class Response<H : DataInfo>(private val resultType: Type) : SaasApiResponse() {

    var data: ResponseData<H>? = null

    /**
     * 解析返回数据
     *
     * @param json json数据
     */
    override fun parseData(json: JSONObject) {
      val gson = Gson()
      try {
        // Parsed as ResponseData of the request's own H, so result holds an H rather than a
        // map. On a parse error, data stays null.
        data = gson.fromJson(json.toString(), TypeToken.getParameterized(ResponseData::class.java, resultType).type)
      } catch (jsonParseException: JsonParseException) {
        jsonParseException.printStackTrace()
      }
    }
  }

  /**
   * 构建指定api与数据的request对象,返回值表明是否构建成功
   */
  override fun build(): Boolean {
    val gson = Gson()
    return buildSaasApi(api, gson.toJson(request), "")
  }

  /**
   * 创建一个用于接收返回数据的Response
   */
  override fun createResponse(): TelberenResponse {
    // H as the subclass that extends this class names it.
    var c: Class<*> = javaClass
    while (c.superclass != BaseSaasRequest::class.java) c = c.superclass
    return Response<H>((c.genericSuperclass as ParameterizedType).actualTypeArguments[1])
  }
}
