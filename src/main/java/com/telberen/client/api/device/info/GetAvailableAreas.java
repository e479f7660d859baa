/*
 * Fetches the area list through device.info.GetAvailableAreas. build() sends the Gson JSON of data
 * with the code "51301" through the inherited buildSaasApi. The Response from createResponse()
 * maps the reply onto one AreaListElement per area, plus the reply's own version string.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 查询时区列表
 *
 */
public class GetAvailableAreas extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            /**
             * version is a String and is omitted when null, so a fresh request sends {}.
             */
            public String version;
        }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return super.buildSaasApi("device.info.GetAvailableAreas", gson.toJson(this.data), "51301");
    }

        public static class ResponseData{
            public List<AreaListElement> areaList = new ArrayList<AreaListElement>();
            public String version;
            public static class AreaListElement{
                /**
                 * offset, areaId and timeZoneIndex are ints and read as 0 when their key is
                 * missing, so an area at offset 0 looks the same as one with no offset key.
                 */
                public int offset; //时区
                public String timeZone; //表述
                public String timeFormat;
                public int areaId;
                public String countryCode; //国家码
                /**
                 * dstStart and dstEnd stay as the server's strings; no date or time parsing
                 * happens here.
                 */
                public String dstEnd;
				public int timeZoneIndex;
				public String dstStart;
                public String areaName; //地区名称
            }
        }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    //@formatter:on
}
