/*
 * Calls user.account.QrTokenUpdate with no real input and reads back a QR token and its new expiry
 * time.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 刷新qr码失效时间
 */
public class QrTokenUpdate extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * Placeholder: as a primitive int it is always sent, so the request body is {"_nouse":0}.
         */
        public int _nouse;  // = "无数据"
    }

    /* 回复参数
     */
    public static class ResponseData {
        public String qrToken;  // = "qr码的token"
        /**
         * Reads as 0 if the reply omits time.
         */
        public long time;  // = "qr码失效时间"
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
                // Both fields take their defaults when missing: null for qrToken, 0 for time.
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
        // Returns buildSaasApi's result for this API name and the fixed body {"_nouse":0}.
        return buildSaasApi("user.account.QrTokenUpdate", new Gson().toJson(data), "3421");
    }
}
