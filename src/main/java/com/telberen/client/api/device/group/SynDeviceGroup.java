/*
 * Fetches the id and name of each device group through device.group.SynDeviceGroup. build() passes
 * a parameterless body with the code "3421" to the inherited buildSaasApi. createResponse()
 * supplies the Response that decodes the reply's groupList.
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
 * 设备分组同步
 */
public class SynDeviceGroup extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            /**
             * Gson writes the primitive even when it is never set, so the request body is always
             * {"_nouse":0}; a reply with no groupList key leaves an empty list in ResponseData.
             */
            public int _nouse;
        }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return super.buildSaasApi("device.group.SynDeviceGroup", gson.toJson(this.data), "3421");
    }

        public static class ResponseData{
            public List<GroupListElement> groupList = new ArrayList<GroupListElement>();
            public static class GroupListElement{
                public long groupId;
                public String groupName;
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
