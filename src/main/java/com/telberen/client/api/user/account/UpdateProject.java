/*
 * Builds the user.account.UpdateProject call from the five string fields of data and maps the
 * reply into ResponseData. build() serializes data with Gson when called and passes the JSON, the
 * method name and a fixed string to buildSaasApi, returning its result. createResponse() hands
 * back the Response whose parseData fills data.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateProject extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.account.UpdateProject", new Gson().toJson(data), "185612");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String dstProject;
        public String srcProject;
        public String account;
        public String areaCode;
        public String type;
    }

    public static class ResponseData {
        /**
         * Gson creates ResponseData through its no-argument constructor, which runs this
         * initializer. A reply with no clientData key therefore keeps this empty list instead of
         * null.
         */
        public List<ClientDataElement> clientData = new ArrayList<>();
        public String avatarUrl;
        public String countryISOCode;
        public String nickName;

        public static class ClientDataElement {
            public List<String> receiveTime = new ArrayList<>();
            public int status;
            public String clientType;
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
