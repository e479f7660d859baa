/*
 * Changes the stored settings of an existing device picked by did, sending the same nineteen
 * String fields as the add request in UserDeviceAdd. Gson writes them in declaration order, so did
 * comes first here, and it leaves out any field that is null. build() serializes data at call
 * time, and createResponse() gives the Response whose parseData reads the reply.
 */
package com.telberen.client.api.dmss.manage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UserDeviceModify extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Because null fields are omitted, a field left unset is absent from the body; this
        // request cannot send an explicit JSON null for any field. Setting did and roomName to
        // "d1" and "Hall" gives {"did":"d1","roomName":"Hall"}.
        return buildSaasApi(
                "dmss.manage.UserDeviceModify",
                new Gson().toJson(this.data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {

        /** 要修改的设备的did */
        public String did;

        /** 修改后的设备名 */
        public String deviceName;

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

        /** 是否显示房间名 0:不显示 1:显示 */
        public String showRoomName;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Only printed; data stays null, so callers should treat a null data as a failed
                // parse.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Gson ignores reply keys with no matching field, so any reply object parses without error
         * and leaves _nouse at 0.
         */
        public int _nouse;
    }
}
