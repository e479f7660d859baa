/*
 * Sends, for one device channel, a list of accounts with their functions and status. build
 * serializes deviceId, channelId and the shareInfos list with Gson for buildSaasApi under
 * share.device.DeviceFunctionUpdate. The reply carries no data and is parsed into a placeholder
 * ResponseData.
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

public class DeviceFunctionUpdate extends SaasApiRequest {

    public static class RequestData{
        public String deviceId;
        public String channelId;
        /**
         * Each element names one account with its type, functions and status. Null members are
         * left out of the element's JSON.
         */
        public static class ShareInfosElement{
            public String accountType;
            public String account;
            public String functions;
            public String accountStatus;
        }
        /**
         * Even when left empty, the list still goes out as "shareInfos":[].
         */
        public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>();
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.DeviceFunctionUpdate",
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
                // Only malformed JSON fails here; the error is printed and leaves data null.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
