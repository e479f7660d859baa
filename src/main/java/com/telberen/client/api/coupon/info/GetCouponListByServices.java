/*
 * Lists coupons for given charge types from coupon.info.GetCouponListByServices. The caller sets
 * channelId, deviceId and chargeTypes. build() serializes them with Gson for buildSaasApi, and
 * Response.parseData maps the reply into couponList and couponCount.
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

public class GetCouponListByServices extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "coupon.info.GetCouponListByServices";
        return buildSaasApi(url, new Gson().toJson(data), "76641");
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
                // A malformed reply leaves data null.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        public List<CouponListElement> couponList = new ArrayList<>();
        /**
         * Read from the reply as is; the code does not check it against couponList.size().
         */
        public int couponCount;

        public static class CouponListElement {

            public List<Long> limitGoodsList = new ArrayList<>();
            public List<String> chargeType = new ArrayList<>();
            public String couponName;
            public String discountMoney;
            public String moneyCondition;
            public int limitConditionType;
            /**
             * A long, as is RequestData.couponId in GetCouponDetailById and ReceiveCoupon.
             */
            public long couponId;
            public String beginTime;
            public String endTime;
            public String couponUserCode;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        public String channelId;
        /**
         * Sent as [] when left empty because Gson writes empty lists, while a null channelId or
         * deviceId is left out.
         */
        public List<String> chargeTypes = new ArrayList<>();
        public String deviceId;
    }
}
