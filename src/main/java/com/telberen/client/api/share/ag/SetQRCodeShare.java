/*
 * Sends the share.ag.SetQRCodeShare call with a single code and expects no meaningful reply data.
 * The caller sets data.code before build, which serialises it with Gson for buildSaasApi.
 * createResponse supplies the Response that parses the reply.
 */
package com.telberen.client.api.share.ag;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetQRCodeShare extends SaasApiRequest {
    public static class RequestData {
        public String code;
    }
    public static class ResponseData {
        public int _nouse;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // Gson ignores keys that do not match _nouse, so any reply without that key
                // decodes to a ResponseData with _nouse 0.
                this.data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }
    public RequestData data;
    public SetQRCodeShare(){
        this.data = new RequestData();
    }
    @Override
    public boolean build() {
        return buildSaasApi("share.ag.SetQRCodeShare",new Gson().toJson(this.data),"3421");
    }
    @Override
    public TelberenResponse createResponse() {
        return new SetQRCodeShare.Response();
    }
}
