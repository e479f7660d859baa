/*
 * Posts a comment on a square video. The caller fills data, build() serializes it into a
 * square.video.AddSquareComment call, and the Response from createResponse() maps the reply into
 * ResponseData; build() must run after data is set.
 */
package com.telberen.client.api.square.video;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AddSquareComment extends SaasApiRequest {
//    * 评论广场视频
    public AddSquareComment() {
    }

    @Override
    public boolean build() {
        String api = "square.video.AddSquareComment";
        String svnRev = "3421";
        // Gson omits null fields by default, so an unset content is left out of the body, while
        // shareVideoId is always sent, as 0 if never set.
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
                // A JsonParseException is only printed, which leaves data null on a fresh
                // Response.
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

        public String content;
        public long shareVideoId;
    }

    //response data
    public static class ResponseData {

        public String userNickName; //评论用户昵称
        public String userHeadPic; //评论用户头像
    }

}
