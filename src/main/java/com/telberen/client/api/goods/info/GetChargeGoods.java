/*
 * Requests the chargeable goods for one goods type. build() serializes the public data field with
 * Gson and hands it to buildSaasApi under the method name "goods.info.GetChargeGoods".
 * createResponse() supplies the Response, whose parseData maps the reply JSON onto ResponseData.
 * Set data before calling build(), because the JSON is taken at that moment.
 */
package com.telberen.client.api.goods.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetChargeGoods extends SaasApiRequest {
    
	public static class ResponseData {
		public List<GoodItemsElement> goodItems = new ArrayList<GoodItemsElement>();
		public static class GoodItemsElement {
			public int goodId;
			public String goodName;
			public String mktPrice;
			public String salePrice;
			public int goodsTypeId;
			public String serviceTime;
			public String serviceCount;
			public String mainImg;
			public String mainImg2;
			public String labelImg;
			public String preferentialIcon;
			public int preferentialPeriod;
			public String preferentialPrice;
			public int isRenew;
			public String purchasedDays;
		}
		public int limNum;
	}
	public static class Response extends SaasApiResponse {
		public ResponseData data;
        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // The JSON is converted to a string because Gson reads text, not org.json objects.
                // On a JsonParseException the trace is printed and data is not assigned, so a
                // fresh Response keeps data as null.
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
	}
    public static class RequestData {
    	public int goodsType; // 0：免费；1：标清收费；2：高清收费
    }
    public RequestData data = new RequestData();
    
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		return buildSaasApi("goods.info.GetChargeGoods", new Gson().toJson(data), "5399");
	}
}
