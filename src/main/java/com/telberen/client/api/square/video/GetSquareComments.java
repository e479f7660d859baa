/*
 * Pages through the comments on one square video. The caller sets the access key, video id and
 * paging, build() serializes them into a square.video.GetSquareComments call, and the Response
 * maps the total count and a page of CommentInfosElement entries.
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

public class GetSquareComments extends SaasApiRequest {
//    * 查询广场视频评论列表
    public GetSquareComments() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetSquareComments";
        String svnRev = "3421";
        // For example, accessKey "k", shareVideoId 12, page 1 and size 20 give a body such as
        // {"accessKey":"k","shareVideoId":12,"commentPageNo":1,"commentPageSize":20}.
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

        public long shareVideoId; //视频id

        public int commentPageNo; //页码

        public int commentPageSize; //每页数量
    }

    //response data
    public static class ResponseData {

        /**
         * With a page size of 20, a count of 45 takes 3 pages, 45 / 20 rounded up.
         */
        public int commentCount; //评论数量

        public List<CommentInfosElement> commentInfos = new ArrayList<CommentInfosElement>(); //评论列表

        public static class CommentInfosElement {

            public long commentId; //评论id

            public String userHeadPic; //用户头像

            public String content; //评论内容

            public String commentUserNickname; //评论用户

            /**
             * Kept as the raw string from the reply; it is not parsed into a date type here.
             */
            public String commentCreateTime; //评论时间
        }
    }

}
