/*
 * Fetches the user's device list: the request carries no real parameters, and the reply's
 * deviceList is mapped into DeviceListElement objects with Gson. DeviceListElement has the same
 * nineteen String fields as the RequestData of UserDeviceAdd and UserDeviceModify, so values read
 * here can be copied straight into those requests. build() serializes data when called, and
 * createResponse() supplies the Response that parses the reply.
 */
package com.telberen.client.api.dmss.manage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserDevicesGet extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // The int defaults to 0 and Gson always writes primitives, so unless _nouse is changed the
        // body is {"_nouse":0}.
        return buildSaasApi(
                "dmss.manage.UserDevicesGet",
                new Gson().toJson(this.data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A malformed reply is printed and ignored, so data stays null rather than holding
                // an empty list.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /** 设备列表 */
        public List<DeviceListElement> deviceList = new ArrayList<>();

        /**
         * One entry per device. Gson reads a JSON number or boolean in a String field as its text,
         * so a channelCount of 4 becomes "4" and a flag of true becomes "true".
         */
        public static class DeviceListElement {

            /** did */
            public String did;

            /** 设备名 */
            public String deviceName;

            /** 设备sn */
            public String deviceSerialNumber;

            /** 设备IP */
            public String deviceIp;

            /** 设备密码 */
            public String devicePassword;

            /** 设备端口 */
            public String devicePort;

            /** 设备用户名 */
            public String deviceUserName;

            /** 备用字段 */
            public String extra;

            /** p2p域名 */
            public String deviceDdnsDomain;

            /** 摄像头数量 */
            public String channelCount;

            /** 设备种类 */
            public String deviceAddType;

            /** 支持视频预览 */
            public String isSupportPreview;

            /** 支持声音监听 */
            public String soundOnly;

            /** 是否编码器支持语音/开锁 */
            public String hasVto;

            /** 编码器类型 */
            public String moduleType;

            /** 预览类型 */
            public String previewType;

            /** 录像类型 */
            public String playbackType;

            /** 房间名 */
            public String roomName;

            /** 是否显示房间名0:不显示 1:显示 */
            public String showRoomName;
        }
    }
}
