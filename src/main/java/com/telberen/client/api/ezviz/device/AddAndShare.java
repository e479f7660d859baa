/*
 * Adds a device by serial number and validation code and shares it with a permission value, all
 * sent as Strings through buildSaasApi. The reply has nothing this class reads, so a successful
 * parse yields a ResponseData with _nouse at 0.
 */
package com.telberen.client.api.ezviz.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AddAndShare extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Null fields are omitted, so leaving permission unset sends only deviceSerial and
        // validateCode, for example {"deviceSerial":"S1","validateCode":"ABC"}.
        return buildSaasApi(
                "ezviz.device.AddAndShare",
                new Gson().toJson(this.data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {

        /** 设备序列号 */
        public String deviceSerial;

        /** 验证码 */
        public String validateCode;

        /** 分享权限 */
        public String permission;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Printed only; data stays null after a malformed reply.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }
}
