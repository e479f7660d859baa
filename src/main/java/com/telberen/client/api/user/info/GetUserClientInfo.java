/*
 * Builds the user.info.GetUserClientInfo call for the long userId and maps the reply into a list
 * of UserInfosElement entries. build() serializes data with Gson when it runs, so set userId
 * first. createResponse() supplies the Response that parses the reply.
 */
package com.telberen.client.api.user.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetUserClientInfo extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.info.GetUserClientInfo", new Gson().toJson(data), "153466");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * This is a long primitive, so an unset value is still sent, as {"userId":0}.
         */
        public long userId;
    }

    public static class ResponseData {
        public List<UserInfosElement> userInfos = new ArrayList<>();

        public static class UserInfosElement {
            public String clientType;
            public String mqttPushId;
            public String clientPushId;
            public long userId;
            public String zoneOffset;
            public String appName;
            public int isSubscribed;
            /**
             * A value outside int range, such as 3000000000, makes Gson throw JsonSyntaxException.
             * That is a JsonParseException, so parseData catches it.
             */
            public int isOnline;
        }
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
