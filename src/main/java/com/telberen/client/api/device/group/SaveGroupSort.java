/*
 * Stores the order of groups through device.group.SaveGroupSort. build() sends data as Gson JSON
 * with the code "3421" through the inherited buildSaasApi, and the reply maps onto a placeholder
 * ResponseData.
 */
package com.telberen.client.api.device.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 保存分组排序
 *
 */
public class SaveGroupSort extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            public List<GroupListElement> groupList = new ArrayList<GroupListElement>();
            /**
             * Each element pairs a groupId with its sort value. One entry for group 7 at sort 2
             * serializes as {"groupList":[{"groupId":7,"sort":2}]}, and an untouched list as
             * {"groupList":[]}.
             */
            public static class GroupListElement{
                public long groupId;
                public int sort;
            }
        }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return super.buildSaasApi("device.group.SaveGroupSort", gson.toJson(this.data), "3421");
    }

        public static class ResponseData{
            public int _nouse;
        }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    //@formatter:on
}
