/*
 * Prepares the user.account.GetCountryList call. build serializes the hash and language flag and
 * passes them with the API name and a fixed string to buildSaasApi. The Response decodes a new
 * hash, a change flag and a list of name and isoCode pairs.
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

public class GetCountryList extends SaasApiRequest {

    public GetCountryList() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.GetCountryList",
                new Gson().toJson(data), "156899");

    }

    @Override
    public TelberenResponse createResponse() {
        return new GetCountryList.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // A decoding error is printed and swallowed, which leaves data null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * The null countryListHash is omitted but the boolean is always written, so an untouched
         * request serializes as {"enableMultiLanguage":false}.
         */
        public String countryListHash;
        public boolean enableMultiLanguage;
    }

    public static class ResponseData {
        /**
         * This field shares its type and key name with RequestData.countryListHash, so a returned
         * value can be copied straight into the next request.
         */
        public String countryListHash;
        /**
         * If the reply has no countriesOrRegions key, the initializer's empty list remains.
         */
        public List<CountriesOrRegionsElement> countriesOrRegions = new ArrayList<CountriesOrRegionsElement>();
        public boolean countryListChange;

        public static class CountriesOrRegionsElement {
            public String name;
            public String isoCode;
        }

    }

}
