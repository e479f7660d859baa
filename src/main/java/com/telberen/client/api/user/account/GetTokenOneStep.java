/*
 * Wraps the user.account.GetTokenOneStep call. The caller fills the public data fields, build()
 * turns them into JSON with Gson and passes them to the inherited buildSaasApi, and the Response
 * from createResponse() gets the reply through parseData.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 一把取token
 */
public class GetTokenOneStep extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * Any String field left null is left out of the JSON body, because Gson skips null fields
         * by default.
         */
        public String type;  // = "clientServer" 一把取Token时传
        public String clientPushId;  // = "客户端推送ID"
        public String oneStepToken;  // = "登录获取到的oneStepToken" 一把取Token时传
    }

    /* 回复参数
     */
    public static class ResponseData {
        public String token;  // = "为空表示未登录"
        public String entryUrlV2;  // = "服务器地址"
        public String sessionId;  // = "一个sessionId"
        /**
         * Primitive flags read as false when the reply lacks the key, so a missing hasPwd or
         * newUser cannot be told apart from false.
         */
        public boolean hasPwd;  // = "true/false"
        public String username;  // = "账号对应的用户名"
        public String setPasswordValidCode;  // = "设置密码用的校验码" 首次登录时返回该字段
        public boolean newUser;  // = "true/false"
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
                // The JSONObject is turned back into text and parsed again by Gson into
                // ResponseData; reply keys must match the field names exactly.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On malformed input only the stack trace is printed, and data keeps its old
                // value, which is null on a new Response.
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
        // The JSON is taken from data at this call, so fields set after build() are not sent; the
        // result is whatever buildSaasApi returns.
        return buildSaasApi("user.account.GetTokenOneStep", new Gson().toJson(data), "198246");
    }
}
