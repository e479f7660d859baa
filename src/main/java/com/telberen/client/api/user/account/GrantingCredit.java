/*
 * Sends a user.account.GrantingCredit request made from account, type, area code and verification
 * code. The reply has no real payload, so the Response only receives an empty ResponseData.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 授予信任终端
 */
public class GrantingCredit extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * Fields left null are dropped from the body; with only account and validCode set, just
         * those two keys are sent.
         */
        public String account;  // = "帐号"
        public String type;  // = "phone/email"
        public String areaCode;  // = "区号（带+号国际区号）"
        public String validCode;  // = "验证码"
    }

    /* 回复参数
     */
    public static class ResponseData {
        /**
         * Placeholder field: it stays 0 unless the reply has a _nouse key.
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
                // Even an empty reply object {} yields a ResponseData with _nouse 0, not null.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // data is set only when parsing succeeds; after an error it keeps its previous
                // value.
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
        // The return value reports only what buildSaasApi says about packing; nothing is sent from
        // here.
        return buildSaasApi("user.account.GrantingCredit", new Gson().toJson(data), "185612");
    }
}
