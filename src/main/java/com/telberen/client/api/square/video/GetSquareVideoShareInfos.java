/*
 * Pages through the square's shared videos, filtered by category and a title keyword; build()
 * serializes these with paging, and the Response maps the total count and a page of
 * ShareVideoInfosElement entries.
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

public class GetSquareVideoShareInfos extends SaasApiRequest {
//    * 获取广场视频分享列表
    public GetSquareVideoShareInfos() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetSquareVideoShareInfos";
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
         * As a primitive long, categoryId is always in the body and is 0 when never set.
         */
        public long categoryId; //视频类型 -2：默认， -3：最新 ，0：全部，其他具体视频类型。

        /**
         * A null titleKey is dropped from the JSON by Gson's default rather than sent as an empty
         * string.
         */
        public String titleKey; //查询关键字

        public int pageNo; //页码

        public int pageCount; //每页数量
    }

    //response data
    public static class ResponseData {

        /**
         * With pageCount 20 and a total of 45, a caller needs 3 pages, 45 / 20 rounded up, to see
         * every video.
         */
        public int shareVideoTotalCount; //视频总数

        public List<ShareVideoInfosElement> shareVideoInfos = new ArrayList<ShareVideoInfosElement>(); //集合

        public static class ShareVideoInfosElement {

            public long shareVideoId; //视频id

            public long categoryId; //视频类型

            public int type; //文件类型，1：图片，2：视频

            public String deviceId; //设备id

            public String title; //标题

            public String description; //描述

            public String coverPicUrl; //封面图片链接

            public int browseCount; //浏览量

            public int commentCount; //评论数

            public int prizeCount; //点赞数量

            /**
             * Primitive, so a reply without isCollected reads as false; Gson matches only a key
             * spelled exactly that way.
             */
            public boolean isCollected; //true：已收藏，false：未收藏
        }
    }

}
