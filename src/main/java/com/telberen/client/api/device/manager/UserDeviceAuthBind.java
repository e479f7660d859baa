/*
 * Request for the device.manager.UserDeviceAuthBind call, which sends a device's ID, username,
 * password, location and family. Set data before calling build(), because build() serializes the
 * object as it is at that moment. createResponse() returns a Response whose parseData fills bind
 * status, account, device name, stream type, retention days and service time from the reply.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 授权绑定设备
 */
public class UserDeviceAuthBind extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;//设备id
        public String deviceUsername;//设备用户名
        public String devicePassword;//设备密码
        public String latitude;//纬度
        public String longitude;//经度
        public String familyId;//	当前所在家庭id
    }

    public static class ResponseData {
        /**
         * Flags such as bindStatus and streamType arrive as Strings, so compare them with
         * "1".equals(...) rather than as numbers. A key missing from the reply leaves its field
         * null.
         */
        public String bindStatus;//0 表示尚未加入家庭 ; 1表示已加入家庭
        public String userAccount;//用户名称
        public String deviceName;//设备名称
        public String streamType;//设备流属性 0 独享 ; 1写共享
        public String recordSaveDays;//云录播保留天数
        public String seviceTime;//服务时间
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    public UserDeviceAuthBind() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.UserDeviceAuthBind", gson.toJson(data), "190496");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}
