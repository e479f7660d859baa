/*
 * Lists the keys stored on a device via things.control.GetDevKeys. build() sends only deviceId.
 * The Response parses a keys list whose entries carry keyId, name, type and two boolean flags.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetDevKeys extends SaasApiRequest
{
    public static class RequestData {
        public String deviceId;
    }

    public static class ResponseData {
        /**
         * Stays empty unless the reply has a keys key.
         */
        public List<KeysElement> keys = new ArrayList<KeysElement>();
        public static class KeysElement {
            /**
             * A missing key leaves this boolean false, which looks the same as an explicit false.
             */
            public boolean bManager;
            public String keyId;
            public String name;
            public boolean bHijackAlarm;
            /**
             * keyId and type have the same names and String type as the fields DeleteDevKeys
             * sends.
             */
            public String type;
        }
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.GetDevKeys", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
