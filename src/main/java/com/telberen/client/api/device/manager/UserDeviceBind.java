/*
 * Request for the device.manager.UserDeviceBind call, which covers both single-device and NVR
 * binding with one RequestData. build() turns whatever fields are set into JSON and passes it to
 * buildSaasApi. createResponse() gives the Response that fills ResponseData, including the service
 * level and its list of rights.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 绑定设备
 */
public class UserDeviceBind extends SaasApiRequest {

    /**
     * Gson drops null fields, so an NVR bind that sets only deviceId and familyId sends just those
     * two keys. For example, deviceId "A1" and familyId "F1" become
     * {"deviceId":"A1","familyId":"F1"}.
     */
    public static class RequestData {
        /**
         *  注：绑定时，需要根据设备类型区分参数——
         *  单设备绑定：deviceId、
         *      deviceUsername、devicePassword、deviceKey、familyId
         *  NVR绑定：deviceId、familyId
         */
        public String deviceId;//设备id
        public String deviceUsername;//设备用户名
        public String devicePassword;//设备密码
        public String deviceKey;//绑定码
        public String familyId;//	当前所在家庭id
        /**
         * 强制绑定码，null代表普通绑定；NVR设备绑定时为空
         */
        public String code;
        /**
         * IMEI串号
         */
        public String imeiCode;
        /**
         * 纬度、经度
         */
        public String latitude;
        public String longitude;
    }

    public static class ResponseData {
        public String userAccount;//用户名称
        public String deviceName;//设备名称
        public String streamType;//设备流属性 0 独享 ; 1写共享
        public String recordSaveDays;//云录播保留天数
        public String seviceTime;//服务时间
        public String bindStatus;//0 表示尚未加入家庭 ; 1表示已加入家庭
        /**
         * 操作类型，返回cloudStorageActive时触发弹框
         */
        public String nextStep;
        /**
         * 服务等级
         */
        public String level;

        public String strategyType;

        /**
         * 服务等级对应的权益列表
         */
        public List<RightsListElement> rightsList = new ArrayList<>();

        /**
         * Gson builds each element with this no-argument constructor and fills rightsName and
         * imgUrl by key. The enclosing rightsList starts as an empty list, so a reply with no
         * rightsList key leaves an empty list rather than null.
         */
        public static class RightsListElement {

            /**
             * 权益名称
             */
            public String rightsName;
            /**
             * 权益图片url
             */
            public String imgUrl;

            public RightsListElement() {}
        }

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

    public UserDeviceBind() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.UserDeviceBind", gson.toJson(data), "167602");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}
