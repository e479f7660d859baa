/*
 * Sends the wanted two-step verification state to user.account.SwitchTwoStepVerifyState. The reply
 * carries no payload beyond the placeholder.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 改变两步验证开关状态
 */
public class SwitchTwoStepVerifyState extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * Sent as given with no check; a null state is dropped, which gives a body of {}.
         */
        public String state;  // = "on: 两步验证开；off: 两步验证关"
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
                // Gson maps only matching key names, and here that is just _nouse.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Only printed; data stays null on a new Response.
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
        // Takes the JSON of data at this call and returns buildSaasApi's boolean.
        return buildSaasApi("user.account.SwitchTwoStepVerifyState", new Gson().toJson(data), "57205");
    }
}
