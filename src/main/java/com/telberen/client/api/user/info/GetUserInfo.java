/*
 * Builds the user.info.GetUserInfo call, whose request holds only _nouse, and maps the reply into
 * a profile in ResponseData with a nested GeoArea and a list of ThirdAccountsElement. build()
 * serializes data with Gson when called. createResponse() supplies the Response whose parseData
 * fills data from the reply's data object.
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

public class GetUserInfo extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.info.GetUserInfo", new Gson().toJson(data), "191204");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public int _nouse;
    }

    public static class ResponseData {
        public String phone;
        public String nickname;
        public String avatarMD5;
        public String avatarUrl;
        /**
         * Gson creates ResponseData with its no-argument constructor, which runs this initializer.
         * A reply without geoArea therefore leaves an object whose four strings are null.
         */
        public GeoArea geoArea = new GeoArea();
        public String email;
        public String birthday;
        public long userId;
        public String gender;
        public boolean hasPwd;
        public String country;
        /**
         * Likewise stays an empty list when the key is absent from the reply.
         */
        public List<ThirdAccountsElement> thirdAccounts = new ArrayList<>();
        public long label;
        public boolean terminalManageState;
        public int role;
        public long labelTwo;

        public static class GeoArea {
            public String cityName;
            public String cityCode;
            public String provinceName;
            public String provinceCode;
        }

        public static class ThirdAccountsElement {
            public String nickname;
            public String type;
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            Gson gson = new Gson();
            try {
                // A malformed reply throws JsonParseException. The trace is printed and data keeps
                // its earlier value.
                this.data = gson.fromJson(dataObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
