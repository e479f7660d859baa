/*
 * Builds the user.config.OnDutyDeviceRegister call from productId, channelId and deviceId and
 * supplies the Response that parses its reply. Set the ids on data before build(), since Gson
 * serializes data only when build() runs.
 */
package com.telberen.client.api.user.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class OnDutyDeviceRegister extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // With only deviceId set to "d1", Gson writes {"deviceId":"d1"} because it omits null
        // fields by default, so the two other ids are not sent.
        return buildSaasApi("user.config.OnDutyDeviceRegister", new Gson().toJson(data), "114612");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String productId;
        public String channelId;
        public String deviceId;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
