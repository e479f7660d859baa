/*
 * Queries motion detection metadata. Besides deviceId, data.content carries a channel number ch
 * and a serial number sn, both as strings. build() serializes these with Gson for buildSaasApi,
 * and parseData maps the reply into a list of entries. Each entry has an id, a region string, a
 * region name and a threshold.
 */
package com.telberen.client.api.transfer.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询设备元数据
 */
public class MotionDetectMetadataGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.MotionDetectMetadataGet", new Gson().toJson(this.data), "3421");
    }

    public static class RequestData {
        public final String url = "/device/alarm/metadata/query";
        public String deviceId;
        public Content content = new Content();

        public static class Content {
            public String ch; // 通道号
            public String sn; // 设备序列号
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject joData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException only prints its trace, so data stays null and the caller
                // must check it before walking the list.
                this.data = gson.fromJson(joData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Because this field is named data, the reply object itself must hold a "data" array,
         * reached as Response.data.data. If that key is missing, the list stays empty because of
         * the initializer.
         */
        public List<DataElement> data = new ArrayList<DataElement>(); // 设备元信息集合

        public static class DataElement {
            public int id;
            public String region;
            public String regionName;//区域名
            public int threshold;
        }
    }
}
