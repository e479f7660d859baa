/*
 * Requests group information through device.group.GroupListPageGet. build() turns data (limit,
 * groupId) into Gson JSON for the inherited buildSaasApi with the code "3421". The Response built
 * by createResponse() maps the reply onto a list of GroupListElement plus a syncFlag string.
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
 * 分组信息
 */
public class GroupListPageGet extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            public int limit;
            public long groupId;
        }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return super.buildSaasApi("device.group.GroupListPageGet", gson.toJson(this.data), "3421");
    }

        public static class ResponseData{
            /**
             * If the reply has no groupList key, the initialized empty list remains; an explicit
             * JSON null replaces it with null, so readers must allow for both.
             */
            public List<GroupListElement> groupList = new ArrayList<GroupListElement>();
            public String syncFlag;
            public static class GroupListElement{
                public String groupName;
                public long groupId;
                public int total;
                public String icon;
                public String ts;
            }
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
