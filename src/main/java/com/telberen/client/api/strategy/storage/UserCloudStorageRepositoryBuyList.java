/*
 * Requests the list of cloud storage repositories through the SaaS API. build() turns the public
 * data field into JSON with Gson and passes it to buildSaasApi under the method name
 * strategy.storage.UserCloudStorageRepositoryBuyList, returning its result. createResponse()
 * supplies the Response, whose parseData maps the reply JSON onto ResponseData, so data must be
 * filled before build() is called.
 */
package com.telberen.client.api.strategy.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * 查询存储商品列表接口
 */
public class UserCloudStorageRepositoryBuyList extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("strategy.storage.UserCloudStorageRepositoryBuyList", gson.toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsondata) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is only printed, so after a failed parse data stays null on
                // a fresh Response and callers must check it before reading the list.
                data = gson.fromJson(jsondata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * Gson leaves null strings out by default, so an unset operateId sends the body {}.
         */
        public String operateId;
    }

    public static class ResponseData {
        public List<UserRepositoryStrategyListElement> userRepositoryStrategyList = new ArrayList<UserRepositoryStrategyListElement>();

        public static class UserRepositoryStrategyListElement {
            public String repositoryId;
            public String serviceTime;
            public String recordSaveDays;
        }
    }
}
