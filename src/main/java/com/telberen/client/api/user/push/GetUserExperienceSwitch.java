/*
 * Sends user.push.GetUserExperienceSwitch with no real input and reads five string settings from
 * the reply. Call build on a fresh instance, then let the Response from createResponse decode the
 * reply in parseData.
 */
package com.telberen.client.api.user.push;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetUserExperienceSwitch extends SaasApiRequest {

    public GetUserExperienceSwitch() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        /**
         * This is the only request field, and as an int it is never null, so Gson always sends it,
         * giving {"_nouse":0} when it is left untouched.
         */
        public int _nouse;
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.push.GetUserExperienceSwitch", new Gson().toJson(data), "178518"));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public Response() {
        }

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(),ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * All five values are Strings, so numeric or boolean JSON values in the reply are kept as
         * their text, for example 5 becomes "5".
         */
        public String uploadLogNum;
        public String uploadLogInterval;
        public String logReportEnable;
        public String enable;
        public String forceUpload;
    }
}
