/*
 * Prepares the user.account.GetLoginHistory call. build serializes count and hands it with the API
 * name and a fixed string to buildSaasApi. createResponse supplies the Response that decodes a
 * list of login records.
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

public class GetLoginHistory extends SaasApiRequest {

    public GetLoginHistory() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.GetLoginHistory",
                new Gson().toJson(data), "108180");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetLoginHistory.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // Any JsonParseException is printed and the partly read result discarded, so data
                // stays null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * As a primitive, count is always sent; left unset it goes out as {"count":0}.
         */
        public int count;
    }

    public static class ResponseData {
        /**
         * The list stays empty when the reply has no records key, because Gson runs the no-arg
         * constructor.
         */
        public List<RecordsElement> records = new ArrayList<RecordsElement>();

        public static class RecordsElement {
            public String address;
            public String ip;
            public String terminalModel;
            /**
             * loginTime is a String here, so Gson takes the value as text and does no date
             * parsing.
             */
            public String loginTime;
        }

    }

}
