/*
 * Wraps the user.account.Register call, sending account details, password, verification code,
 * country and push id in one JSON body. The reply is only the placeholder ResponseData.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 注册
 */
public class Register extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * Each field is sent as set; null ones are dropped, so a phone sign-up without country
         * sends no country key.
         */
        public String account;  // = "账号"
        public String type;  // = "phone/email"
        public String areaCode;  // = "区号（带+号国际区号）"
        public String password;  // = "密码"
        public String validCode;  // = "验证码"
        public String country;  // = "国家信息"
        public String clientPushId;  // = "客户端推送ID"
    }

    /* 回复参数
     */
    public static class ResponseData {
        /**
         * Placeholder: 0 unless the reply has _nouse.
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
                // Gson maps reply keys to fields by exact name; other keys are ignored.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Only a stack trace is printed; data stays null on a new Response.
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
        // Returns what buildSaasApi reports for this API name, the JSON of data and a fixed
        // numeric string.
        return buildSaasApi("user.account.Register", new Gson().toJson(data), "73919");
    }
}
