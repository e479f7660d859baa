/*
 * Starts an upgrade of one AP under a device from a package URL. The three request fields are
 * serialised by build, and the Response binds a reply that has only the placeholder _nouse.
 */
package com.telberen.client.api.things.ap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ExecuteApUpgrade extends SaasApiRequest {

    public static class RequestData {

        public String deviceId ;
        public String apId ;
        /**
         * The URL is passed through as given. Nothing here checks its form, and if it is null Gson
         * drops the key.
         */
        public String packageUrl ;/*升级包下载地址*/
    }

    public RequestData data = new RequestData();

    public ExecuteApUpgrade() {
    }

    @Override
    public boolean build() {
        return buildSaasApi("things.ap.ExecuteApUpgrade", new Gson().toJson(data), "3421");
    }

    public static class ResponseData {

        /**
         * Any other key in the reply is ignored by Gson.
         */
        public int _nouse ;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // On a parse error the trace is printed and data stays null. Callers see nothing
                // else of the failure here.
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
 * 执行AP升级
 **/
