/*
 * Wraps the user.account.SetNewPassword call. It sends account, type, password, the set-password
 * check code and a usage string, and the reply is only the placeholder ResponseData.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 设置新密码
 */
public class SetNewPassword extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * Null fields are left out of the body, and none of these strings are checked here.
         */
        public String account;  // = "账号"
        public String type;  // = "phone/email"
        public String password;  // = "密码"
        /**
         * The code is passed through as an opaque string.
         */
        public String setPasswordValidCode;  // = "设置密码用的校验码"
        public String usage;  // = "用途"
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
                // A successful parse always gives a new ResponseData, even for {}.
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
        // Returns buildSaasApi's boolean for this API name and the JSON of data.
        return buildSaasApi("user.account.SetNewPassword", new Gson().toJson(data), "3421");
    }
}
