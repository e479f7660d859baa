/*
 * Fetches the group channel list through device.group.GroupChannelListPageGet. build() serializes
 * data with Gson and passes it with the code "3421" to the inherited buildSaasApi. The Response
 * returned by createResponse() decodes the reply into ResponseData, one ListElement per entry.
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
 * 设备分组通道列表
 */
public class GroupChannelListPageGet extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            /**
             * Both fields are primitives and always appear in the JSON, so leaving one unset sends
             * 0 rather than omitting the key.
             */
            public int limit;
            public long bindId;
        }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return super.buildSaasApi("device.group.GroupChannelListPageGet", gson.toJson(this.data), "3421");
    }

        public static class ResponseData{
            public List<ListElement> list = new ArrayList<ListElement>();
            public static class ListElement{
                public String deviceId;
                public String targetId;
                public int type;
                public String groupName;
                public long groupId;
                public long bindId;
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
                // A malformed reply or a type mismatch, such as text where type expects an int,
                // raises JsonParseException (JsonSyntaxException is a subclass). It is only
                // printed, and data keeps its previous value, which is null for a fresh Response.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    //@formatter:on
}
