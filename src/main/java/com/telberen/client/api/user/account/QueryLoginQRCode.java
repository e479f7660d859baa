/*
 * Sends the loginCode to user.account.QueryLoginQRCode. The reply, parsed by Gson into
 * ResponseData, gives the scan status and, when a login was granted, the user id, session, token
 * and profile fields.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 扫码登录：向服务器查询是否已授权登录
 */
public class QueryLoginQRCode extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * Left null, the key is omitted and the body is {}.
         */
        public String loginCode;  // = "上一步获取的loginCode"
    }

    /* 回复参数
     */
    public static class ResponseData {
        /**
         * Kept as free text; nothing here checks its value.
         */
        public String status;  // = "扫码状态"
        /**
         * Reads as 0 when the reply has no userId, for example before authorization.
         */
        public long userId;  // = "授权登录的userId"
        /**
         * Both bind flags read as false when their keys are missing.
         */
        public boolean bindPhone;  // = "是否绑定手机"
        public boolean bindEmail;  // = "是否绑定邮箱"
        public String username;  // = "用户名"
        public String sessionId;  // = "服务器会话id"
        public String token;  // = "授权的token"
        public String nickname;  // = "昵称"
        public String avatarUrl;  // = "头像url"
        public String entryUrlV2;  // = "服务器路由地址"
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
                // String fields such as token and sessionId stay null when the reply leaves them
                // out.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A parse error leaves data null on a new Response; the exception is not passed
                // on.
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
        return buildSaasApi("user.account.QueryLoginQRCode", new Gson().toJson(data), "137573");
    }
}
