/*
 * Adds a device to the user's device list by sending its connection and display settings through
 * buildSaasApi. Every RequestData field is a String, including counts and flags such as
 * channelCount and showRoomName, so each value goes out as a JSON string exactly as the caller set
 * it. build() serializes data when it is called, and createResponse() supplies the Response whose
 * parseData reads the reply into ResponseData.
 */
package com.telberen.client.api.dmss.manage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UserDeviceAdd extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Gson leaves out null fields by default, so only the fields a caller set appear in the
        // body; with just deviceName set to "cam1" the body is {"deviceName":"cam1"}.
        return buildSaasApi(
                "dmss.manage.UserDeviceAdd",
                new Gson().toJson(this.data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {

        /** 设备名 */
        public String deviceName;

        /** 设备的did */
        public String did;

        /** 设备的装配的sn */
        public String deviceSerialNumber;

        /** 设备的ip */
        public String deviceIp;

        /** 设备绑定的密码 */
        public String devicePassword;

        /** 设备绑定端口 */
        public String devicePort;

        /** 设备用户名 */
        public String deviceUserName;

        /** 设备绑定p2p域名 */
        public String deviceDdnsDomain;

        /** 设备摄像头数据 */
        public String channelCount;

        /** 设备种类 */
        public String deviceAddType;

        /** 是否支持视频预览 */
        public String isSupportPreview;

        /** 是否支持声音监听 */
        public String soundOnly;

        /** 是否编码器支持语音/开锁 */
        public String hasVto;

        /** 编码器类型 */
        public String moduleType;

        /** 预览类型 */
        public String previewType;

        /** 录像类型 */
        public String playbackType;

        /** 备用字段 */
        public String extra;

        /** 房间名 */
        public String roomName;

        /** 是否显示房间名0:不显示 1:显示 */
        public String showRoomName;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // A parse failure is printed, not thrown, so a caller must check data for null
                // before reading it.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * The reply holds nothing this class reads; Gson skips unknown keys, so any reply object
         * parses to _nouse 0 unless the reply has a key of that name.
         */
        public int _nouse;
    }
}
