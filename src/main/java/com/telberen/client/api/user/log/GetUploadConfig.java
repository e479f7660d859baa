/*
 * Builds the user.log.GetUploadConfig call from four optional strings and reads its reply into
 * ResponseData. Callers set fields on data, then call build, which serializes them with Gson and
 * passes the JSON with the method name to buildSaasApi; the Response from createResponse maps the
 * reply's JSON onto publicKey, uploadPath and version.
 */
package com.telberen.client.api.user.log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetUploadConfig extends SaasApiRequest {

    public GetUploadConfig() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public String userId;
        public String phone;
        public String clientType;
        public String clientVersion;
    }

    @Override
    public boolean build() {
        // Gson skips null fields by default, so any string left unset is left out of the JSON
        // rather than sent as null.
        return (buildSaasApi("user.log.GetUploadConfig", new Gson().toJson(data), "129171"));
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
            try{
                this.data = gson.fromJson(data.toString(),ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String publicKey;
        public String uploadPath;
        public String version;
    }
}
