/*
 * Asks the server for an H5 viewing permission by sending an access key and reading back a single
 * int; build() serializes data, and the Response from createResponse() fills ResponseData.
 */
package com.telberen.client.api.square.video;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetH5Permission extends SaasApiRequest {
//    * 获取H5查看权限
    public GetH5Permission() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetH5Permission";
        String svnRev = "3421";
        // With Gson's default settings a null accessKey is omitted rather than sent as null, so
        // the body is {} when it is unset.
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

        public String accessKey; //token信息
    }

    //response data
    public static class ResponseData {

        /**
         * Plain int, so a reply without this key leaves it at 0, which cannot be told apart from
         * an explicit 0.
         */
        public int h5Permission;
    }

}
