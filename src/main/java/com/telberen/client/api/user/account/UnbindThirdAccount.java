/*
 * Wraps the user.account.UnbindThirdAccount call, sending the account type and an auth code. The
 * reply carries no payload beyond the placeholder.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 解绑第三方登录
 */
public class UnbindThirdAccount extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * Both fields are sent as set; a null one is left out of the body.
         */
        public String type;  // = "第三方账号类型"
        public String authCode;  // = "第三方授权码"
    }

    /* 回复参数
     */
    public static class ResponseData {
        /**
         * Stays 0 unless the reply contains _nouse.
         */
        public int _nouse;  // = "无数据"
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
                // Gson maps only the _nouse key and ignores any others.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A parse failure leaves data null on a new Response and is not rethrown.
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
        // Returns buildSaasApi's boolean for this API name and the JSON of data taken now.
        return buildSaasApi("user.account.UnbindThirdAccount", new Gson().toJson(data), "3421");
    }
}
