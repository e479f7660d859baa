/*
 * Calls user.account.ThirdAccountCancellation with no real input and reads back four yes-or-no
 * flags about the account.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 账号注销检测
 */
public class ThirdAccountCancellation extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * Placeholder: as a primitive int it is always sent, so the body is {"_nouse":0}.
         */
        public int _nouse;  // = "无数据"
    }

    /* 回复参数
     */
    public static class ResponseData {
        /**
         * Each flag reads as false when its key is missing, so an absent key cannot be told apart
         * from an explicit false.
         */
        public boolean bHaveBindDev;  // = "是否有绑定设备"
        public boolean bHaveShareDev;  // = "是否有分享设备"
        public boolean bMallOrder;  // = "是否有商城订单"
        public boolean bOpenUser;  // = "是否开放用户"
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
                // An empty reply gives a ResponseData with all four flags false.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On a parse error data stays null rather than all-false, so callers must check
                // for null first.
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
        // Returns buildSaasApi's result for this API name and the fixed body {"_nouse":0}.
        return buildSaasApi("user.account.ThirdAccountCancellation", new Gson().toJson(data), "152174");
    }
}
