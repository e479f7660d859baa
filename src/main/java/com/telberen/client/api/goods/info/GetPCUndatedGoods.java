/*
 * Looks up goods by goodName and returns one entry's details, a specification list and a list of
 * goods variants with stock figures. build() sends data through buildSaasApi as the method
 * "goods.info.GetPCUndatedGoods". createResponse() gives the Response that decodes the reply into
 * ResponseData.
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

public class GetPCUndatedGoods extends SaasApiRequest {
    
	public static class ResponseData {
		public int id;
		public String name;
		public String brief;
		public SpecificationList specificationList = new SpecificationList();
		public List<GoodListElement> goodList = new ArrayList<GoodListElement>();
		public int nostoreSell;
		public static class SpecificationList {
			/**
			 * Gson matches fields by their Java names here, so this list is filled from a JSON key
			 * spelled exactly _1. It stays empty if that key is absent.
			 */
			public List<_1StructElement> _1 = new ArrayList<_1StructElement>();
			public static class _1StructElement {
				public String specValue;
				public int specId;
				public String specName;
				public int specValueId;
				public int sortVal;
			}
		}
		public static class GoodListElement {
			public int goodId;
			public int store;
			public int freez;
			public String mktPrice;
			public String salePrice;
			public String isMarket;
			/**
			 * The entries are kept as raw strings, and this class does not interpret their format.
			 */
			public List<String> searchConditon = new ArrayList<String>();
			public String windowLocation;
		}
	}
	public static class Response extends SaasApiResponse {
		public ResponseData data;
        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
	}
    public static class RequestData {
    	public String goodName;
    }
    public RequestData data = new RequestData();
    
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		// If goodName is left null, Gson drops it and the request body is {}.
		return buildSaasApi("goods.info.GetPCUndatedGoods", new Gson().toJson(data), "5399");
	}
}
