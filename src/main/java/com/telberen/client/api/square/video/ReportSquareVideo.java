/*
 * Reports a square video: build() serializes the video id, report type and remark into a
 * square.video.ReportSquareVideo call, and the Response maps a reply that carries no data fields.
 */
package com.telberen.client.api.square.video;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ReportSquareVideo extends SaasApiRequest {
//    * 举报广场视频
    public ReportSquareVideo() {
    }

    @Override
    public boolean build() {
        String api = "square.video.ReportSquareVideo";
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

        public long shareVideoId; //视频id

        /**
         * An int that is always in the body, 0 when never set; no codes for it are defined here.
         */
        public int reportType; //举报类型

        public String remark; //举报备注
    }

    //response data
    public static class ResponseData {

        /**
         * As the only mapped field, this means a parsed reply exposes nothing but this int, 0
         * unless the reply has that key.
         */
        public int _nouse;

    }

}
