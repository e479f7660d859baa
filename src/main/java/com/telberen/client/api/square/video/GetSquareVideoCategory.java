/*
 * Fetches the list of square video categories with a request that has no real input; the Response
 * maps each entry's id, name and cover image into CategoryInfosElement.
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

public class GetSquareVideoCategory extends SaasApiRequest {
//    * 获取视频分类信息
    public GetSquareVideoCategory() {
    }

    @Override
    public boolean build() {
        String api = "square.video.GetSquareVideoCategory";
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
         * The body is {"_nouse":0} unless this field is changed.
         */
        public int _nouse;

    }

    //response data
    public static class ResponseData {

        /**
         * An absent categoryInfos key leaves this empty list in place, so it reads as zero
         * categories rather than null.
         */
        public List<CategoryInfosElement> categoryInfos = new ArrayList<CategoryInfosElement>();

        public static class CategoryInfosElement {

            /**
             * A long, the same type as GetSquareVideoShareInfos.RequestData.categoryId, so a
             * chosen category can be passed there directly.
             */
            public long categoryId; //视频分类id，长整型

            public String categoryName; //视频分类名字

            public String coverPicUrl; //封面图片链接
        }
    }

}
