/*
 * Queries user.account.GetTwoStepVerifyState for one account. build() sends data as JSON, and
 * parseData fills a ResponseData with the state, area code and account from the reply.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 获取两步验证开关状态信息
 */
public class GetTwoStepVerifyState extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * If account is left null, Gson omits it and the body becomes {}.
         */
        public String account;  // = "手机号或者带@邮箱的账号"
    }

    /* 回复参数
     */
    public static class ResponseData {
        /**
         * Kept as raw text; nothing here checks that it is "on" or "off".
         */
        public String state;  // = "on/off"
        public String areaCode;  // = "手机区号"
        public String account;  // = "账号"
    }

    /**
     * 回复类
     */
    public static class Response extends SaasApiResponse {
        /* 回复参数
        */
        public ResponseData data;

        /**
         * @brief 解析回复消息内容
         * @param response 回复内容
         */
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // Keys missing from the reply leave the matching String fields null.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A parse failure is only printed, so data stays null on a new Response and
                // callers must check it.
                e.printStackTrace();
            }
        }
    }

    /* 请求参数
        */
    public RequestData data = new RequestData();

    /**
     * @brief 创建回复类
     * @return 回复对象
     */
    public TelberenResponse createResponse() {
        return new Response();
    }

    /**
     * @brief 打包消息
     * @return 是否成功
     */
    public boolean build() {
        // Sends the API name, the current JSON of data and a fixed numeric string to buildSaasApi,
        // and returns its result.
        return buildSaasApi("user.account.GetTwoStepVerifyState", new Gson().toJson(data), "57205");
    }
}
