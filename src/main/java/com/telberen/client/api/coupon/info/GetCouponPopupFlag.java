/*
 * Sends a chargeType to coupon.info.GetCouponPopupFlag and reads back popupFlag. build()
 * serializes data with Gson for buildSaasApi, and Response.parseData maps the reply into
 * ResponseData.
 */
package com.telberen.client.api.coupon.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetCouponPopupFlag extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "coupon.info.GetCouponPopupFlag";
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
                // After a mapping error data stays null.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        /**
         * Kept as a string; null when the reply has no popupFlag key.
         */
        public String popupFlag;
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        /**
         * Left out of the JSON while null; SetCouponPopupFlag sends a field of the same name.
         */
        public String chargeType;
    }
}
