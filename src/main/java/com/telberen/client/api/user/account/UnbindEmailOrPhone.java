/*
 * Wraps the user.account.UnbindEmailOrPhone call, sending the address to unbind, its type and a
 * verification code. The reply is only the placeholder ResponseData.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 解绑邮箱手机
 */
public class UnbindEmailOrPhone extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * Fields left null are dropped from the JSON body.
         */
        public String account;  // = "待解绑的邮箱或手机"
        /**
         * Not checked here; any string is sent as is.
         */
        public String type;  // = "phone/email"
        public String validCode;  // = "验证码"
    }

    /* 回复参数
     */
    public static class ResponseData {
        /**
         * 0 unless the reply has _nouse.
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
                // An empty reply still gives a non-null ResponseData.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Only printed; data is not assigned on failure.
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
        // Takes the JSON of data at this call and returns what buildSaasApi reports.
        return buildSaasApi("user.account.UnbindEmailOrPhone", new Gson().toJson(data), "3421");
    }
}
