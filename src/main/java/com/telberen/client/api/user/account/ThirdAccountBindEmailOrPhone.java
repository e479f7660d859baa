/*
 * Wraps the user.account.ThirdAccountBindEmailOrPhone call. It sends the email or phone,
 * verification code, area code and a merge flag, and reads profile fields, user id, role and a
 * set-password check code from the reply.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 第三方账号绑定邮箱或手机号
 */
public class ThirdAccountBindEmailOrPhone extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        public String account;  // = "手机号或邮箱"
        public String type;  // = "phone/email"
        public String validCode;  // = "验证码"
        /**
         * Left null, as for an email, the key is omitted from the body.
         */
        public String areaCode;  // = "区号（邮箱没有）"
        /**
         * As a primitive int it is always sent; if it is never set the body carries "merge":0.
         */
        public int merge;  // = "是否账户合并"
    }

    /* 回复参数
     */
    public static class ResponseData {
        public String country;  // = "用户所在国家"
        public String nickname;  // = "用户的昵称"
        public String avatarUrl;  // = "用户头像"
        public String avatarMD5;  // = "用户的头像MD5"
        public String setPasswordValidCode;  // = "设置密码用的校验码"
        /**
         * Reads as 0 if the reply omits userId.
         */
        public long userId;  // = "用户id"
        /**
         * Reads as 0 if the key is missing, a value outside the 1 to 3 listed.
         */
        public int role;  // = "用户角色  （1 普通用户，2 正式体验用户，3 非正式体验用户）"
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
                // Missing String keys leave their fields null, for example setPasswordValidCode.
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
        // Serializes data at this call and returns buildSaasApi's boolean.
        return buildSaasApi("user.account.ThirdAccountBindEmailOrPhone", new Gson().toJson(data), "45875");
    }
}
