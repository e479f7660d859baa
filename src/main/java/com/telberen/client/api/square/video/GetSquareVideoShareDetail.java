/*
 * Loads the detail of one shared square video together with a page of its comments and its linked
 * square channels. build() serializes the access key, video id and comment paging, and the
 * Response maps the reply into ResponseData with two nested lists.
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

public class GetSquareVideoShareDetail extends SaasApiRequest {
//    * 获取广场视频分享信息
    public GetSquareVideoShareDetail() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetSquareVideoShareDetail";
        String svnRev = "3421";
        // The request fields have the same names and types as GetSquareComments.RequestData.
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

        public long shareVideoId; //视频id

        public int commentPageNo; //页码

        public int commentPageSize; //每页数量
    }

    //response data
    public static class ResponseData {

        public int type; //文件类型，1：图片，2：视频

        public long categoryId; //视频类型

        public long shareVideoId; //视频id

        public String deviceId; //设备id

        public String title; //标题

        public String description; //描述

        public String other; //备用字段

        public String coverPicUrl; //封面图片链接

        public int browseCount; //浏览数量

        public int commentCount; //评论数量

        /**
         * A well-formed value has 14 characters and can be read with a SimpleDateFormat of that
         * pattern; it is kept as a String here.
         */
        public String createTime; //发布时间 yyyyMMddHHmmss

        public String shareUserNickName; //分享用户

        /**
         * commentCount is reported separately from this list; this list and channels stay empty
         * rather than null when their keys are missing.
         */
        public List<CommentInfosElement> commentInfos = new ArrayList<CommentInfosElement>(); //评论列表

        public int prizeCount; //点赞数量

        /**
         * isPrized, isComment and isCollected are primitive booleans, so a missing key reads as
         * false.
         */
        public boolean isPrized; //true:已点赞，false:未点赞

        public boolean isComment; //true:已评论，false:未评论

        public boolean isCollected; //true:已收藏，false:未收藏

        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>(); //关联广场通道

        public static class CommentInfosElement {

            public long commentId; //评论id

            public String userHeadPic; //用户头像

            public String content; //评论内容

            public String commentUserNickname; //评论用户

            public String commentCreateTime;

        }

        public static class ChannelsElement {

            public String coverPicUrl; //封面图片链接

            public String deviceId; //设备id

            public String title; //标题

            /**
             * A long, so a channel entry can be passed as the shareVideoId of this request or of
             * GetSquareVideoPlayUrl.
             */
            public long shareVideoId; //视频id
        }
    }

}
