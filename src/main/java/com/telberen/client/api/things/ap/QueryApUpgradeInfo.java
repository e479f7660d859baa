/*
 * Queries upgrade details for one AP under a device: the current and offered versions, a download
 * URL, a description and a numeric AP status. build serialises deviceId and apId, and the Response
 * binds the reply into ResponseData.
 */
package com.telberen.client.api.things.ap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class QueryApUpgradeInfo extends SaasApiRequest {

    public static class RequestData {

        public String deviceId ;
        public String apId ;
    }

    public RequestData data = new RequestData();

    public QueryApUpgradeInfo() {
    }

    @Override
    public boolean build() {
        return buildSaasApi("things.ap.QueryApUpgradeInfo", new Gson().toJson(data), "3421");
    }

    public static class ResponseData {

        public String upgradeUrl ;
        public String upgradeVersion ;
        /**
         * This is the only int in the reply. If the key is absent it is 0, and a fractional or
         * non-numeric value makes Gson throw, so the whole reply fails to bind.
         */
        public int apStatus ;
        public String upgradeDescription ;
        /**
         * apVersion and upgradeVersion are plain strings. Any comparison between them is left to
         * the caller.
         */
        public String apVersion ;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // On failure the trace is printed and data stays null, so every field, including
                // upgradeUrl, is lost.
                this.data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}

/**
 DOC
 * 查询ap升级信息
 **/
