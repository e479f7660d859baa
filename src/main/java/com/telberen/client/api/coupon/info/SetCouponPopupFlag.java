/*
 * Sends flag and chargeType to coupon.info.SetCouponPopupFlag. build() serializes data with Gson
 * for buildSaasApi, and Response.parseData maps the reply into ResponseData.
 */
package com.telberen.client.api.coupon.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetCouponPopupFlag extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "coupon.info.SetCouponPopupFlag";
        return buildSaasApi(url, new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

	public static class Response extends SaasApiResponse {

        public ResponseData data;

	    @Override
		public void parseData(JSONObject jsonData) {
			Gson parser = new Gson();
            try {
                data = parser.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // data stays null when mapping fails.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        /**
         * The only field; it reads 0 when the reply lacks it.
         */
        public int _nouse;
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        /**
         * A null flag or chargeType is left out of the JSON; GetCouponPopupFlag takes a chargeType
         * field of the same name.
         */
        public String flag;
        public String chargeType;
    }
}
