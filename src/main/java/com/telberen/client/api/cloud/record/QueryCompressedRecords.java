/*
 * Queries condensed records for one device and channel. It returns them as a list of
 * RecordsElement with region, path, id, creation time, encryption mode, size, thumbnail and
 * length. build serializes data and passes the API name and "3421", the same constant as
 * DeleteCondensedRecordsByUserId. The Response maps the reply into ResponseData through Gson.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询概括录像
 */
public class QueryCompressedRecords extends SaasApiRequest {
    /**
     * Only device and channel are sent; either one left null is omitted from the JSON.
     */
    public static class RequestData {
        public String deviceId;
        public String channelId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.QueryCompressedRecords", new Gson().toJson(data) , "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public static class RecordsElement {
            public String region;
            public String recordPath;
            public long recordId;
            /**
             * createTime is kept as the reply's text; no time parsing happens here.
             */
            public String createTime;
            public int encryptMode;
            public long size;
            public String thumbUrl;
            /**
             * recordLength and size are longs and default to 0 when the reply omits them.
             */
            public long recordLength;
        }

        /**
         * Starts empty, so a reply without records yields an empty list. A parse failure instead
         * leaves data null.
         */
        public List<RecordsElement> records = new ArrayList<>();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
