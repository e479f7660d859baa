/*
 * Sends page, count and couponType to coupon.info.GetCouponListByUser and reads back a list of
 * coupons, couponCount and popupFlag. build() serializes data with Gson for buildSaasApi, and
 * Response.parseData maps the reply into ResponseData.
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

public class GetCouponListByUser extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "coupon.info.GetCouponListByUser";
        return buildSaasApi(url, new Gson().toJson(data), "183200");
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
                // data stays null when the reply cannot be mapped.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        public List<CouponListElement> couponList = new ArrayList<>();
        /**
         * Taken from the reply as is, not counted from couponList.
         */
        public int couponCount;
        /**
         * Same name as the field returned by GetCouponPopupFlag.
         */
        public String popupFlag;

        public static class CouponListElement {

            public List<Long> limitGoodsList = new ArrayList<>();
            public List<String> chargeType = new ArrayList<>();
            public String couponName;
            public String discountMoney;
            public String moneyCondition;
            public int limitConditionType;
            public long couponId;
            public String beginTime;
            public String endTime;
            public String couponUserCode;
            /**
             * The one field this element has beyond the element in GetCouponListByServices.
             */
            public String couponAlias;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        /**
         * All three are primitives and always sent, so a caller that sets none sends count 0,
         * couponType 0 and page 0.
         */
        public int count;
        public int couponType;
        public int page;
    }
}
