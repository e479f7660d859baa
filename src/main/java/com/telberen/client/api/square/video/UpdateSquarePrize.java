/*
 * Likes or unlikes a square video: build() serializes the access key, the like type and the video
 * id, and the Response maps back the resulting like count.
 */
package com.telberen.client.api.square.video;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UpdateSquarePrize extends SaasApiRequest {
//    * 更新广场视频点赞信息
    public UpdateSquarePrize() {
    }

    @Override
    public boolean build() {
        String api = "square.video.UpdateSquarePrize";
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

        public String accessKey; //token信息

        /**
         * Because type defaults to 0, a request whose type is never set sends 0, the like action.
         */
        public int type; //点赞类型：0：广场视频点赞，1：广场视频撤销点赞

        public long shareVideoId; //视频id
    }

    //response data
    public static class ResponseData {

        /**
         * A reply without prizeNum leaves 0 here, which cannot be told apart from a count of zero.
         */
        public int prizeNum; //点赞总数
    }

}
