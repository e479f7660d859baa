/*
 * Requests banners for the square: build() serializes accessKey and count, and the Response maps
 * the reply's banners array into BannersElement entries.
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

public class GetSquareBanner extends SaasApiRequest {
//    * 获取广场banner列表
    public GetSquareBanner() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetSquareBanner";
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
         * As an int, count is always in the body, and leaving it unset sends 0.
         */
        public int count; //获取轮播图数量
    }

    //response data
    public static class ResponseData {

        /**
         * Stays an empty list when the reply has no banners key, so banners.size() needs no null
         * check in that case.
         */
        public List<BannersElement> banners = new ArrayList<BannersElement>(); //轮播图集合

        public static class BannersElement {

            /**
             * A non-numeric bannerId makes Gson throw a JsonSyntaxException, a subclass of
             * JsonParseException, so parseData prints it and the whole reply is left unmapped.
             */
            public long bannerId; //轮播图视频id

            public int type; //文件类型，1：图片，2：视频

            public String coverPicUrl; //封面图片链接

            public String title; //标题

            public String deviceId; //设备id
        }
    }

}
