/*
 * Renames or re-icons one group through device.group.ModifyGroupName. build() serializes data with
 * Gson and passes it with the code "3421" to the inherited buildSaasApi. The reply maps onto a
 * placeholder ResponseData.
 */
package com.telberen.client.api.device.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 修改分组
 */
public class ModifyGroupName extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            public long groupId;
            /**
             * Gson leaves null strings out, so a request with only groupId 5 and groupName "x" set
             * is sent as {"groupId":5,"groupName":"x"}, with no icon key.
             */
            public String groupName;
            public String icon;
        }

        public RequestData data = new RequestData();
        @Override
        public boolean build() {
            Gson gson = new Gson();
            return super.buildSaasApi("device.group.ModifyGroupName", gson.toJson(this.data), "3421");
        }

        public static class ResponseData{
            /**
             * Gives the reply class a field to fill; a reply of {} parses to an instance with
             * _nouse 0.
             */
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
