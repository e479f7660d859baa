/*
 * Asks user.account.QrTokenCreate for a QR token. It sends one time value and reads the token and
 * its expiry time from the reply.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * @brief 创建二维码token
 */
public class QrTokenCreate extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * As a primitive long it is always written; if it is never set the body is {"time":0}.
         */
        public long time;  // = "时间"
    }

    /* 回复参数
     */
    public static class ResponseData {
        public String qrToken;  // = "qr码token"
        /**
         * 0 when the reply has no time key, because primitives default to zero.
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
                // qrToken stays null if the reply has no such key.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // After a parse failure data remains null on a new Response, so check it before
                // reading qrToken.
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
        // Serializes data at this call and returns whatever buildSaasApi reports.
        return buildSaasApi("user.account.QrTokenCreate", new Gson().toJson(data), "3421");
    }
}
