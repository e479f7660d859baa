/*
 * Fetches the initial map centre with a request that carries no real input, and the Response maps
 * the reply's latitude and longitude strings into ResponseData.
 */
package com.telberen.client.api.square.video;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetMapCenter extends SaasApiRequest {
//    * 获取地图中心点
    public GetMapCenter() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetMapCenter";
        String svnRev = "3421";
        // Every square.video request here passes the same fixed revision string as the third
        // argument.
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
                // Gson matches JSON keys to field names exactly, so renaming initialLatitude or
                // initialLongitude would stop them being filled without any error.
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
         * As the only request field, this makes the body {"_nouse":0} unless it is set.
         */
        public int _nouse;

    }

    //response data
    public static class ResponseData {

        /**
         * Coordinates arrive as strings here, unlike the double coordinates in GetMapDetail, so a
         * map view must parse them, e.g. with Double.parseDouble, which throws on a null or
         * non-numeric value.
         */
        public String initialLatitude; //纬度

        public String initialLongitude; //经度

    }

}
