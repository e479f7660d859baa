/*
 * Fetches one coupon's details from coupon.info.GetCouponDetailById, given couponId, operate and
 * couponType. build() turns data into JSON with Gson and passes it to buildSaasApi with the call
 * name and a fixed string. Response.parseData maps the reply into ResponseData, whose list fields
 * start empty.
 */
package com.telberen.client.api.coupon.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetCouponDetailById extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "coupon.info.GetCouponDetailById";
        // couponId and couponType are primitives, so Gson always writes them, and an unset id goes
        // out as 0.
        return buildSaasApi(url, new Gson().toJson(data), "37233");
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
                // After a mapping error data is null, so not even the empty lists are available.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        /**
         * Stays empty when the reply has no limitGoodsList key.
         */
        public List<Long> limitGoodsList = new ArrayList<>();
        public String couponName;
        /**
         * Money amounts stay strings; no arithmetic is done on them here.
         */
        public String discountMoney;
        public String moneyCondition;
        /**
         * 0 when the reply omits it.
         */
        public int limitConditionType;
        public List<String> chargeType = new ArrayList<>();
        public String useBeginTime;
        public String useEndTime;
        public String getBeginTime;
        public String getEndTime;
        public String couponStatus;
        public String couponUserCode;
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        public long couponId;
        public String operate;
        public int couponType;
    }
}
