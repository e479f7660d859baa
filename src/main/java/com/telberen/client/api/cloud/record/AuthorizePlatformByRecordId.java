/*
 * Sends a request that authorizes one record, picked by device, channel and record id, for
 * platform viewing, and turns the reply into a ResponseData. Callers fill data before build,
 * because build serializes it at that moment. createResponse supplies the Response whose parseData
 * maps the reply JSON through Gson.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 将对应的录像授权给平台查看
 */
public class AuthorizePlatformByRecordId extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String channelId;
        public long recordId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // RequestData is serialized here, so later edits to data are not sent. Gson drops null
        // strings by default, but recordId is a primitive and goes out as 0 if unset.
        return buildSaasApi("cloud.record.AuthorizePlatformByRecordId", new Gson().toJson(data), "96105");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // The JSON object is turned back into text for Gson, which ignores keys
                // ResponseData lacks, so _nouse stays 0 unless the reply carries it.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On a parse error the trace is printed and data keeps its prior value, null for a
                // fresh Response, so callers must check it.
                e.printStackTrace();
            }
        }
    }
}
