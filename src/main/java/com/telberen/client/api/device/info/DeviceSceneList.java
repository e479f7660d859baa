/*
 * Fetches the scene lists through device.info.DeviceSceneList. build() sends a parameterless body
 * with the code "154913" through the inherited buildSaasApi. The Response from createResponse()
 * decodes two lists of scenes and a tip string into ResponseData.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceSceneList extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            /**
             * The request needs no parameters, so Gson always sends {"_nouse":0}.
             */
            public int _nouse;
        }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return super.buildSaasApi("device.info.DeviceSceneList", gson.toJson(this.data), "154913");
    }

        public static class ResponseData{
            /**
             * otherSceneList and sceneList use separate element classes with the same three
             * fields, so an element from one list cannot be stored in the other without copying.
             * Either list stays empty when its key is missing.
             */
            public List<OtherSceneListElement> otherSceneList = new ArrayList<OtherSceneListElement>();
            public List<SceneListElement> sceneList = new ArrayList<SceneListElement>();
            public String otherSceneTip;
            public static class OtherSceneListElement{
                public String icon;
                public String name;
                public String usage;
            }
            public static class SceneListElement{
                public String icon;
                public String name;
                public String usage;
            }
        }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    //@formatter:on
}
