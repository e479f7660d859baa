/*
 * Prepares the user.account.GetOneStepSupplier call. Callers add names to oneStepSuppliers, then
 * build serializes the list and passes it with the API name and a fixed string to buildSaasApi.
 * The Response decodes one availableSupplier string from the reply.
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

public class GetOneStepSupplier extends SaasApiRequest {

    public GetOneStepSupplier() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.GetOneStepSupplier",
                new Gson().toJson(data), "63816");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetOneStepSupplier.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // When decoding fails, the exception is printed and data remains null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * The list starts empty and is never null, so with nothing added the payload is
         * {"oneStepSuppliers":[]}. Order and duplicates are kept as added.
         */
        public List<String> oneStepSuppliers = new ArrayList<String>();
    }

    public static class ResponseData {
        /**
         * This is null if the reply lacks the key, as well as when data itself is null.
         */
        public String availableSupplier;
    }

}
