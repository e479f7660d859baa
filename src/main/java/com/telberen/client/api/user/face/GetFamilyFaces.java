/*
 * Builds the user.face.GetFamilyFaces call and maps the reply into a list of FacesElement entries
 * plus limitNum. The request carries only _nouse, which build() serializes with Gson.
 * createResponse() supplies the Response whose parseData fills data.
 */
package com.telberen.client.api.user.face;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetFamilyFaces extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.face.GetFamilyFaces", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public int _nouse;
    }

    public static class ResponseData {
        /**
         * Starts empty because Gson builds ResponseData via its no-argument constructor. A reply
         * without a faces key leaves it empty, while "faces":null sets it to null.
         */
        public List<FacesElement> faces = new ArrayList<>();
        /**
         * 0 when the reply omits it.
         */
        public int limitNum;

        public static class FacesElement {
            public String fid;
            public String name;
            public String faceUrl;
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
