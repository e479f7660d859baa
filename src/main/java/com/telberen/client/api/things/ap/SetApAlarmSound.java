/*
 * Sets the alarm sound on a device's AP. Callers fill deviceId and sound before build serialises
 * them, and the Response binds a reply that carries only the placeholder _nouse.
 */
package com.telberen.client.api.things.ap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetApAlarmSound extends SaasApiRequest {

    public static class RequestData {

        public String deviceId ;
        /**
         * The value is sent exactly as given. If it is null, Gson omits the sound key from the
         * body.
         */
        public String sound ;
    }

    public RequestData data = new RequestData();

    public SetApAlarmSound() {
    }

    @Override
    public boolean build() {
        return buildSaasApi("things.ap.SetApAlarmSound", new Gson().toJson(data), "3421");
    }

    public static class ResponseData {

        /**
         * Gson ignores every other key in the reply, so this field stays 0 unless the reply has a
         * _nouse key.
         */
        public int _nouse ;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // A parse error prints the trace and leaves data null.
                this.data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}

/**
 DOC
 * 设置ap报警声
 **/
