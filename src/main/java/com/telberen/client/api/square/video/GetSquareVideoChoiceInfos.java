/*
 * Fetches recommended square videos grouped by category. build() sends accessKey and count, and
 * the Response maps a two-level structure: a list of categories, each holding its own list of
 * VideoInfosElement entries.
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

public class GetSquareVideoChoiceInfos extends SaasApiRequest {
//    * 获取推荐视频
    public GetSquareVideoChoiceInfos() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetSquareVideoChoiceInfos";
        String svnRev = "3421";
        // A null accessKey is left out by Gson's default, while count is always sent, e.g.
        // {"count":6} when only count is set.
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

        public int count; //显示数量
    }

    //response data
    public static class ResponseData {

        /**
         * Reaching every video needs a nested loop over each element's videoInfos; both lists stay
         * empty, not null, when their keys are absent.
         */
        public List<ShareVideoInfosElement> shareVideoInfos = new ArrayList<ShareVideoInfosElement>();

        public static class ShareVideoInfosElement {

            /**
             * An int here, while GetSquareVideoCategory and GetSquareVideoShareInfos use long, so
             * a value above Integer.MAX_VALUE makes Gson throw and parseData drops the whole
             * reply.
             */
            public int categoryId; //分类编号

            public String categoryName; //分类名称

            public List<VideoInfosElement> videoInfos = new ArrayList<VideoInfosElement>();

            public static class VideoInfosElement {

                public int type; //文件类型，1：图片，2：视频

                public long shareVideoId; //视频id

                public String coverPicUrl; //封面图片链接

                public String title; //标题

                public String description; //描述

                public int browseCount; //浏览量

                public int commentCount; //评论数

                public int prizeCount; //点赞数

                public String deviceId; //设备id

                /**
                 * Mapped only from a JSON key spelled exactly isCollected; a missing key reads as
                 * false.
                 */
                public boolean isCollected; //true：已收藏，false：未收藏
            }
        }
    }

}
