/*
 * Lists shared video devices inside a map rectangle. The caller sets an access key and two corners
 * of the box, build() serializes them into a square.video.GetMapDetail call, and the Response maps
 * the reply into a total count plus device entries with coordinates.
 */
package com.telberen.client.api.square.video;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetMapDetail extends SaasApiRequest {
//    * 获取附近视频设备
    public GetMapDetail() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetMapDetail";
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

        public String accessKey; //token

        /**
         * The box is given by its left-bottom and right-top corners as strings; a corner left null
         * is dropped from the JSON by Gson's default null handling.
         */
        public String leftBottomLongitude; //左下经度

        public String leftBottomLatitude; //左下纬度

        public String rightTopLatitude; //右上纬度

        public String rightTopLongitude; //右上经度
    }

    //response data
    public static class ResponseData {

        public int deviceTotalCount; //可搜索设备总和

        /**
         * A reply without a devices key keeps this empty list rather than null.
         */
        public List<DevicesElement> devices = new ArrayList<DevicesElement>(); //设备列表

        public static class DevicesElement {

            /**
             * The id is a String here, while the comment, play-URL and prize requests take
             * shareVideoId as a long, so it needs Long.parseLong before reuse there.
             */
            public String shareVideoId; //视频id

            public String coverPicUrl; //封面图片地址

            public String channelName; //视频名称

            public double latitude; //纬度

            public double longitude; //经度
        }
    }

}
