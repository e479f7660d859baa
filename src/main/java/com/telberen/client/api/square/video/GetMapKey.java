/*
 * Fetches the square map key and its switch value with a request that has no real input; the
 * Response maps both into ResponseData as strings.
 */
package com.telberen.client.api.square.video;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetMapKey extends SaasApiRequest {
//    * 获取地图key
    public GetMapKey() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetMapKey";
        String svnRev = "3421";
        return buildSaasApi(api, new Gson().toJson(data), svnRev);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public Response() {}

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;
    }

    //request data
    public RequestData data = new RequestData();
    public static class RequestData {

        /**
         * The body is {"_nouse":0} unless this field is changed.
         */
        public int _nouse;

    }

    //response data
    public static class ResponseData {

        public String videoSquareMapKey;

        /**
         * The switch arrives as a String, so callers compare text rather than a boolean or int; a
         * missing key leaves it null.
         */
        public String videoSquareMapSwitch;

    }

}
