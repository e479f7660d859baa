/*
 * Sends the user.push.GetClientPushConfig request built from three strings and decodes the reply
 * into ResponseData. The request is filled through data before build serializes it, and the
 * Response from createResponse fills its own data in parseData.
 */
package com.telberen.client.api.user.push;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetClientPushConfig extends SaasApiRequest {

    public GetClientPushConfig() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public String appKey;
        public String clientPushId;
        public String mqttPushId;
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.push.GetClientPushConfig", new Gson().toJson(data), "182070"));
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
                // this.data is needed because the parameter, also named data, shadows the field;
                // if Gson throws, the field keeps its null default.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int status;
        /**
         * If the reply has no receiveTime key, the list stays empty rather than null, because Gson
         * runs this class's no-argument constructor and its field initializers.
         */
        public List<String> receiveTime = new ArrayList<>();
        public String sound;
        public int mode;
        public int timezoneOffset;
        public String timeFormat;
        public String language;
    }
}
