/*
 * Removes a shared device for one channel, named by deviceId and channelId, through buildSaasApi
 * under share.device.DeleteBeShareDeviceWithChannel. Response still runs the reply body through
 * Gson into a placeholder ResponseData.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeleteBeShareDeviceWithChannel extends SaasApiRequest {

    /**
     * A null channelId is omitted by Gson rather than sent as null.
     */
    public static class RequestData{
        public String deviceId;
        public String channelId;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.DeleteBeShareDeviceWithChannel",
                new Gson().toJson(data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        public int _nouse; //響應無 data 数据,给一个任意类型
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // Gson skips JSON keys that have no matching field, so any object body parses and
                // _nouse stays 0. Only malformed JSON is printed, and it leaves data null.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
