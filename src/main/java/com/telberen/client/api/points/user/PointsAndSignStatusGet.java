/*
 * Builds a points-and-sign status query on top of SaasApiRequest and decodes its reply into two
 * integers and two strings. build serialises the placeholder RequestData with Gson and passes that
 * JSON, the API name and a fixed numeric string to buildSaasApi. The Response returned by
 * createResponse maps a JSON object onto ResponseData in parseData.
 */
package com.telberen.client.api.points.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class PointsAndSignStatusGet extends SaasApiRequest {
    /**
     * With its single int left at 0, Gson turns this into {"_nouse":0}, so the request body is
     * never an empty object.
     */
    public static class RequestData {
        public int _nouse;
    }
    public static class ResponseData {
        public int integrateNumber;
        public int integrateStatus;
        public String remindDesc;
        public String remindIntegrateDesc;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // A non-integer such as 1.5 for integrateNumber throws a JsonParseException
                // subclass, which is caught below, so data stays null on a fresh Response.
                this.data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }
    public RequestData data;
    public PointsAndSignStatusGet(){
        this.data = new RequestData();
    }
    @Override
    public boolean build() {
        return buildSaasApi("points.user.PointsAndSignStatusGet",new Gson().toJson(this.data),"148635");
    }
    @Override
    public TelberenResponse createResponse() {
        return new PointsAndSignStatusGet.Response();
    }
}
