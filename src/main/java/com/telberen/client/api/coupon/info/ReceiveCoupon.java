/*
 * Sends couponId and couponType to coupon.info.ReceiveCoupon and reads back a couponUserCode.
 * build() serializes data with Gson for buildSaasApi, and Response.parseData maps the reply into
 * ResponseData.
 */
package com.telberen.client.api.coupon.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ReceiveCoupon extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "coupon.info.ReceiveCoupon";
        return buildSaasApi(url, new Gson().toJson(data), "29773");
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
                // data stays null on a mapping error.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        /**
         * Same name as couponUserCode in the coupon list elements.
         */
        public String couponUserCode;
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        /**
         * Both primitives are always written, so an unset id is sent as 0.
         */
        public long couponId;
        public int couponType;
    }
}
