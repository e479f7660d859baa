/*
 * Top-level helpers that launch coroutines and send SaaS API requests over the LCApi/HttpHelper
 * stack, then turn the JSON reply into callbacks, a typed value or a Flow. Each sendRequest
 * variant follows the same path: it builds the request, strips the SaaS prefix from its uri, sends
 * only the body's "data" object as parameters, and runs the HTTP call on Dispatchers.IO. The typed
 * variants unwrap TransforMode.data into T. A BusinessException is also passed to the global fail
 * handler found through ARouter before the caller sees it.
 */
package com.lc.lib.http.util

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telberen.client.SaasApiRequest
import com.telberen.client.SaasApiRequestEx
import com.lc.base.mvvm.TelberenRespCallback
import com.lc.base.mvvm.TransforMode
import com.lc.btl.lf.helper.HttpHelper
import com.lc.btl.lf.helper.JsonHelper
import com.lc.btl.lf.http.LfResult
import com.lc.lib.http.constant.RouterPath
import com.lc.lib.http.http.LCApi
import com.lc.lib.http.provider.IGlobalFailHandler
import com.lc.lib.http.ua.UAHelper
import com.lc.stl.exception.BusinessException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.TimeoutException

/**
 * Default timeout for every sendRequest variant; the suspend variant uses it as milliseconds for
 * withTimeoutOrNull.
 */
const val NETWORK_TIME_OUT: Int = 15000

/**
 * mvvm 扩展 通用回调
 */
fun coroutineLaunch(
    job: Job,
    context: CoroutineContext,
    action: () -> Unit
) {
    // A new scope is made from job on each call, so cancelling job also cancels this coroutine;
    // context is added on top of that job.
    CoroutineScope(job).launch(context) {
        action()
    }
}

fun coroutineLaunchWithSuspend(
    job: Job,
    context: CoroutineContext,
    action: suspend () -> Unit
) {
    // Same as coroutineLaunch, except that action may suspend.
    CoroutineScope(job).launch(context) {
        action()
    }
}

fun sendRequest(
    request: SaasApiRequest,
    result: TelberenRespCallback<SaasApiRequestEx.Response>,
    timeOut: Int = NETWORK_TIME_OUT
) {
    // GlobalScope ties the coroutine to no lifecycle, so it runs to the end even if the caller is
    // gone; onSuccess and onFailure run on the main thread.
    GlobalScope.launch(Dispatchers.Main) {
        try {
            request.build()
            val response = withContext(Dispatchers.IO) {
                // String.replace removes every occurrence of the prefix, not only a leading one.
                val api = LCApi.POST(
                    request.uri.replace(
                        UAHelper.getSaasPrefixUri(), ""
                    ), JSONObject::class.java
                )
                val requestBuilder = api.requestBuilder
                var param: Map<String, Any>? =
                    JsonHelper.fromJson<HashMap<String, Any>>(
                        request.body,
                        object :
                            TypeReference<HashMap<String, Any>>() {}.type
                    )
                // only the "data" part of the body is sent as parameters
                if (param != null) {
                    // A body with no "data" key gives an empty map, so no parameters are sent; for
                    // example, {"data":{"id":1},"x":2} sends only id=1.
                    val data: Any = param!!["data"]?: JSONObject()
                    param =
                        if (data is JSONObject) data.innerMap
                        else JsonHelper.fromJson<HashMap<String, Any>>(
                            JsonHelper.toJSONString(data),
                            object :
                                TypeReference<HashMap<String, Any>>() {}.type
                        )
                }
                // A null from parsing the body also falls back to an empty parameter map.
                requestBuilder.setParams(param ?: HashMap<String, Any>())
                requestBuilder.setTimeout(timeOut)
                val rsp = SaasApiRequestEx.Response()
                // A null reply string becomes an empty body before parse() runs; any exception
                // from the call or the parsing goes to the catch blocks below.
                val sRsp: String = HttpHelper.executeString(requestBuilder.build()) ?: ""
                rsp.setBody(sRsp)
                rsp.parse()
                rsp
            }
            result.onSuccess(response)
        }  catch (e: BusinessException) {
            // The as? cast gives null when no provider is registered under this path or it has
            // another type; the global handler is then skipped, but onFailure still runs.
            val failHandler: IGlobalFailHandler? =
                ARouter.getInstance().build(RouterPath.PROVIDER_GLOBAL_FAIL_HANDLER)
                    .navigation() as? IGlobalFailHandler
            failHandler?.doGlobalFailHandler(
                LfResult.fail<Any>(
                    e.errorCode, e.errorDescription, e.errorReminder
                )
            )
            result.onFailure(e)
        } catch (e: Exception) {
            e.printStackTrace()
            result.onFailure(e)
        }
    }
}



/**
 * Parses the body as TransforMode<T> and takes its data, then encodes that to JSON and decodes it
 * again with T::class.java. T's type arguments are erased there, so a generic T such as List<Foo>
 * is rebuilt from its raw class.
 */
inline fun <reified T> transformData(response: SaasApiRequestEx.Response): T {
    val gson = Gson()
    return gson.fromJson(
        gson.toJson(
            gson.fromJson<TransforMode<T>>(
                response.body,
                object : TypeToken<TransforMode<T>>() {}.type
            ).data
        ), T::class.java
    )
}


/**
 * Same unwrapping as transformData, but it reads a raw reply string, which may be null.
 */
inline fun <reified T> transformDataNew(rspStr: String?): T {
    val gson = Gson()
    return gson.fromJson(
        gson.toJson(
            gson.fromJson<TransforMode<T>>(
                rspStr,
                object : TypeToken<TransforMode<T>>() {}.type
            ).data
        ), T::class.java
    )
}

/**
 * Callback form built on the same Flow pipeline as the Flow-returning sendRequest; it suspends
 * until success, fail or the timeout.
 */
suspend inline fun <reified T> sendRequest(
    request: SaasApiRequest,
    noinline success: (T) -> Unit,
    noinline fail: (Exception) -> Unit,
    timeOut: Int = NETWORK_TIME_OUT
) {
    request.build()
    // On timeout the block is cancelled and fail is called with a TimeoutException.
    // The value is treated as milliseconds here and is also passed to setTimeout.
    withTimeoutOrNull(timeOut.toLong()) {
        request.build()
        // A cold flow: nothing is sent until collect below starts it, and it emits exactly one
        // reply string.
        flow<String> {
            val api = LCApi.POST(
                request.uri.replace(
                    UAHelper.getSaasPrefixUri(), ""
                ), JSONObject::class.java
            )
            val requestBuilder = api.requestBuilder
            var param: Map<String, Any>? =
                JsonHelper.fromJson<HashMap<String, Any>>(
                    request.body,
                    object : TypeReference<HashMap<String, Any>>() {}.type
                )
            // only the "data" part of the body is sent as parameters
            if (param != null) {
                val data: Any = param!!["data"]?: JSONObject()
                param = if (data is JSONObject) data.innerMap
                else JsonHelper.fromJson<HashMap<String, Any>>(
                    JsonHelper.toJSONString(data),
                    object :
                        TypeReference<HashMap<String, Any>>() {}.type
                )
            }
            requestBuilder.setParams(param ?: HashMap<String, Any>())
            requestBuilder.setTimeout(timeOut)
            val result = HttpHelper.executeString(requestBuilder.build())
            emit(result)
        }.map {
            val gson = Gson()
            // Same TransforMode.data unwrapping as transformData.
            gson.fromJson(
                gson.toJson(
                    gson.fromJson<TransforMode<T>>(
                        it,
                        object : TypeToken<TransforMode<T>>() {}.type
                    ).data
                ), T::class.java
            )
        }.catch { e: Throwable ->
            if (e is BusinessException) {
                // The first catch sits upstream of flowOn and runs on IO; it rethrows after
                // reporting, so the exception still reaches the second catch.
                val failHandler: IGlobalFailHandler? =
                    ARouter.getInstance().build(RouterPath.PROVIDER_GLOBAL_FAIL_HANDLER)
                        .navigation() as? IGlobalFailHandler
                failHandler?.doGlobalFailHandler(
                    LfResult.fail<Any>(
                        e.errorCode, e.errorDescription, e.errorReminder
                    )
                )
            }
            e.printStackTrace()
            throw e
        }.flowOn(Dispatchers.IO).catch {
            it.printStackTrace()
            if (it is Exception) {
                fail(it)
            }
        }.collect {
            success(it)
        }
    } ?: fail(TimeoutException())
}

/**
 * request.build() runs at once, but the HTTP call runs only when the returned Flow is collected,
 * and again on each new collection. The caller collects the unwrapped T; exceptions are rethrown
 * to the collector after the global handler has seen any BusinessException.
 */
inline fun <reified T> sendRequest(
    request: SaasApiRequest,
    timeOut: Int = NETWORK_TIME_OUT
): Flow<T> {
    request.build()
    return flow<String> {
        val api = LCApi.POST(
            request.uri.replace(
                UAHelper.getSaasPrefixUri(), ""
            ), JSONObject::class.java
        )
        val requestBuilder = api.requestBuilder
        var param: Map<String, Any>? =
            JsonHelper.fromJson<HashMap<String, Any>>(
                request.body,
                object : TypeReference<HashMap<String, Any>>() {}.type
            )
        // only the "data" part of the body is sent as parameters
        if (param != null) {
            val data: Any = param!!["data"]?: JSONObject()
            // A fastjson JSONObject gives its innerMap directly; any other data value is encoded
            // to a JSON string and parsed again into a HashMap.
            param = if (data is JSONObject) data.innerMap
            else JsonHelper.fromJson<HashMap<String, Any>>(
                JsonHelper.toJSONString(data),
                object : TypeReference<HashMap<String, Any>>() {}.type
            )
        }
        requestBuilder.setParams(param ?: HashMap<String, Any>())
        // The same timeOut value is passed to the request builder; this variant has no
        // coroutine-level timeout.
        requestBuilder.setTimeout(timeOut)
        val result = HttpHelper.executeString(requestBuilder.build())
        emit(result)
    }.map {
        val gson = Gson()
        gson.fromJson(
            gson.toJson(
                gson.fromJson<TransforMode<T>>(
                    it,
                    object : TypeToken<TransforMode<T>>() {}.type
                ).data
            ), T::class.java
        )
    }.catch { e: Throwable ->
        if (e is BusinessException) {
            val failHandler: IGlobalFailHandler? =
                ARouter.getInstance().build(RouterPath.PROVIDER_GLOBAL_FAIL_HANDLER)
                    .navigation() as? IGlobalFailHandler
            failHandler?.doGlobalFailHandler(
                LfResult.fail<Any>(
                    e.errorCode, e.errorDescription, e.errorReminder
                )
            )
        }
        // The exception is printed and rethrown, so collectors must handle it themselves.
        e.printStackTrace()
        throw e
    }.flowOn(Dispatchers.IO)
}
