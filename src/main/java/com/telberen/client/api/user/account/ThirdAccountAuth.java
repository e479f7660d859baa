/*
 * Wraps the user.account.ThirdAccountAuth call, sending an identity token or auth code with type
 * and nickname. The reply is parsed into account details such as token, session id, role and
 * contact fields.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 第三方登录
 */
public class ThirdAccountAuth extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * Fields not set for the chosen type stay null and are dropped from the JSON body.
         */
        public String identityToken;  // = "apple登录的用户身份"
        public String type;  // = "第三方账号类型"
        public String authCode;  // = "第三方授权码"
        public String nickName;  // = "昵称"
    }

    /* 回复参数
     */
    public static class ResponseData {
        public String accountInfo;  // = "账号信息"
        public String token;  // = "账户的Token"
        /**
         * Reads as false when the reply has no creditTerminal key.
         */
        public boolean creditTerminal;  // = "true/false"
        public String sessionId;  // = "sessionId"
        public String username;  // = "Username"
        /**
         * 0 when the reply leaves role out, because the field is a primitive int.
         */
        public int role;  // = "表示用户类型"
        /**
         * Declared as a String, unlike the boolean password flags in other replies, so compare it
         * as text.
         */
        public String hasPassword;  // = "是否已设置密码"
        public String email;  // = "邮箱号"
        public String phone;  // = "手机号"
        public String entryUrlV2;  // = "服务器地址"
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
                // String fields missing from the reply, such as token, stay null.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // After a parse error data remains null on a new Response, so check it before
                // reading token.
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
        // Returns buildSaasApi's result for this API name and the JSON of data taken now.
        return buildSaasApi("user.account.ThirdAccountAuth", new Gson().toJson(data), "168497");
    }
}
