/*
 * Sends a basket of goods to coupon.info.GetValidCouponList and reads back coupons split into
 * canUseList and cannotUseList. The caller fills data.goodsList with goodsId/num pairs and sets
 * type. build() serializes these with Gson for buildSaasApi, and Response.parseData maps the reply
 * into the two lists.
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

public class GetValidCouponList extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "coupon.info.GetValidCouponList";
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
                // data stays null after a mapping error, so neither list is available.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        /**
         * Each list stays empty if its key is absent from the reply.
         */
        public List<CannotUseListElement> cannotUseList = new ArrayList<>();
        public List<CanUseListElement> canUseList = new ArrayList<>();

        public static class CanUseListElement {

            public String beginTime;
            public String discountMoney;
            public String moneyCondition;
            public int limitConditionType;
            public long couponId;
            public String endTime;
            public String couponName;
            public String couponUserCode;
        }

        public static class CannotUseListElement {

            /**
             * A String here but a long in CanUseListElement, so code handling both lists cannot
             * share one id type.
             */
            public String couponId;
            public String beginTime;
            public String discountMoney;
            public String moneyCondition;
            public int limitConditionType;
            public String endTime;
            public String couponName;
            public String couponUserCode;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        /**
         * Gson writes each element as an object; one entry with goodsId 12 and num 2 becomes
         * [{"goodsId":12,"num":2}].
         */
        public List<GoodsListElement> goodsList = new ArrayList<>();
        public String type;

        public static class GoodsListElement {

            public long goodsId;
            /**
             * Primitive, so an element added without setting num is sent with num 0.
             */
            public int num;
        }
    }
}
