/*
 * Requests square live streams: build() sends only count, and the Response maps the reply into
 * LivesElement entries plus one URL for loading more.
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

public class GetSquareLives extends SaasApiRequest {
//    * 查询广场视频直播列表
    public GetSquareLives() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetSquareLives";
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

        /**
         * Being an int, count is always present in the body, as 0 when never set; this request
         * sends no accessKey.
         */
        public int count; //需要数量
    }

    //response data
    public static class ResponseData {

        public List<LivesElement> lives = new ArrayList<LivesElement>(); //直播列表

        /**
         * This link sits beside the lives list rather than inside an element, so one value covers
         * the whole result.
         */
        public String morePageUrl; //加载更多跳转地址

        public static class LivesElement {

            public String deviceId; //设备id

            public String playUrl; //地址

            /**
             * A reply without type leaves 0 here, which is neither of the values listed for it.
             */
            public int type; //排序 1广场（主动赠送），2表示用户发布视频

            public String liveName; //直播名字

            public String coverPicUrl; //封面图片链接

            public int browseCount; //浏览量

            public int prizeCount; //点赞数量
        }
    }

}
