/*
 * Prepares the user.account.CreditTerminalList call. build serializes a placeholder RequestData
 * and forwards it with the API name and a fixed string to buildSaasApi. The Response from
 * createResponse decodes the reply into a list of TerminalListElement entries.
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

public class CreditTerminalList extends SaasApiRequest {

    public CreditTerminalList() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.CreditTerminalList",
                new Gson().toJson(data), "86282");
    }

    @Override
    public TelberenResponse createResponse() {
        return new CreditTerminalList.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // If any element fails to decode, the whole parse is abandoned: the exception is
                // printed and data stays null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * Gson always emits this int, so the payload is {"_nouse":0}.
         */
        public int _nouse;
    }

    public static class ResponseData {
        /**
         * Gson creates ResponseData through its no-arg constructor, so this initializer runs. If
         * the reply has no terminalList key, the list stays empty rather than null.
         */
        public List<TerminalListElement> terminalList = new ArrayList<TerminalListElement>();

        /**
         * Each field is filled by exact key name. Absent strings stay null, absent longs stay 0
         * and an absent localTerminalFlag stays false.
         */
        public static class TerminalListElement {
            public String terminalModel;
            public long loginTime;
            public String clientVersion;
            public String terminalId;
            public String terminalBrand;
            public String clientOS;
            public long recodeId;
            public long createTime;
            public String clientOV;
            public boolean localTerminalFlag;
            public String terminalName;
        }

    }

}
