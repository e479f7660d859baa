/*
 * Removes several devices shared with the current user in one call. build sends the deviceIds list
 * as Gson JSON to buildSaasApi under share.device.DeleteBeSharedDevice, and the reply is parsed
 * into a placeholder ResponseData.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteBeSharedDevice extends SaasApiRequest {

    public static class RequestData{
        /**
         * Starts as an empty list for callers to fill. If left empty it is sent as
         * {"deviceIds":[]}.
         */
        public List<String> deviceIds = new ArrayList<String>();
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.DeleteBeSharedDevice",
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
            // Unknown keys are ignored, so data is a placeholder with _nouse set to 0. A parse
            // failure is printed and leaves data null.
            try {
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
