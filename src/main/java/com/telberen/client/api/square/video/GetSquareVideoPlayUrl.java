/*
 * Requests a playback address for one square video. The caller sets the video id, client type,
 * play type, quality and token, build() serializes them into a square.video.GetSquareVideoPlayUrl
 * call, and the Response maps the URLs and frame size.
 */
package com.telberen.client.api.square.video;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetSquareVideoPlayUrl extends SaasApiRequest {
//    * 获取广场视频播放地址
    public GetSquareVideoPlayUrl() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetSquareVideoPlayUrl";
        String svnRev = "3421";
        // Besides this fixed revision, the body carries its own token field.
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

        public String clientType; //请求客户端

        /**
         * playType and streamType are Strings, so their codes go out as JSON strings such as "1"
         * or "hd", not numbers, and unset ones are omitted.
         */
        public String playType; //直播类型：1直播，2点播

        public String streamType; //清晰度：hd标清，hs:高清

        public String token;
    }

    //response data
    public static class ResponseData {

        public String playUrl; //视频播放地址

        public String picUrl; //图片地址

        /**
         * width and height stay 0 when absent, so a ratio such as 1280 / 720 needs a zero check on
         * height first.
         */
        public int width; //视频宽度

        public int height; //视频高度
    }

}
