/*
 * Fetches goods arranged in groups, each group holding goods with nested offer and specification
 * data. The caller fills data, whose five fields are all Strings, and build() passes the Gson JSON
 * of data to buildSaasApi with the method name "goods.info.GetConsumerGoods". Response.parseData
 * maps the whole reply object onto the three-level ResponseData tree in a single Gson call.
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

public class GetConsumerGoods extends SaasApiRequest {
    
	public static class ResponseData {
		public String fpPriceFlag;
		/**
		 * Gson creates ResponseData through its no-argument constructor, so a reply with no
		 * groupItems key leaves this initial empty list rather than null.
		 */
		public List<GroupItemsElement> groupItems = new ArrayList<GroupItemsElement>();
		public static class GroupItemsElement {
			public int groupId;
			public String groupName;
			public String groupIntroduce;
			public int weight;
			public String isActivity;
			public List<GoodItemsElement> goodItems = new ArrayList<GoodItemsElement>();
			public static class GoodItemsElement {
				public int goodsId;
				public String goodsName;
				/**
				 * Prices here are doubles, while the other goods replies in this package hold them
				 * as Strings, so code shared between those replies can't treat the two alike.
				 */
				public double mktPrice;
				public double salePrice;
				public String curSymbol;
				public String goodsType;
				public String createTime;
				public int isRenew;
				public String level;
				public String combineGroupId;
				public String combineType;
				public String channelNum;
				public String appleGoodsNo;
				public String serviceTime;
				public String serviceTimeDescr;
				public String mainImg;
				public String mainImg2;
				public String labelImg;
				public List<PreferentialInfosElement> preferentialInfos = new ArrayList<PreferentialInfosElement>();
				public String goodsDescr;
				public String preferentialIcon;
				public int preferentialPeriod;
				public String preferentialPrice;
				public String couponEndTime;
				public String couponDisMoney;
				public String labels;
				public String preferentialTypes;
				/**
				 * Because of this eager new SpecJson(), a goods item with no specJson key still
				 * has an object, and all of its int fields are 0.
				 */
				public SpecJson specJson = new SpecJson();
				public static class SpecJson {
					public int serviceCount;
					public String streamType;
					public int serviceTime;
					public int recordSaveDays;
					public int purchasedDays;
					public String type;
					public int dutyType;
					public int dutyNum;
					public int space;
					public int strategyPeroid;
					public int windowNum;
				}
				public static class PreferentialInfosElement {
					public String preferentialSpec;
					public String preferentialType;
					public String grayName;
					public List<SpecInfosElement> specInfos = new ArrayList<SpecInfosElement>();
					public String preferentialIcon;
					public static class SpecInfosElement {
						public String preferentialPrice;
						public String serviceTime;
						public String serviceTimeDescr;
						public String goodsDescr;
						public String specJsonInfoDescr;
						public String goodsId;
						public String goodsName;
						public String goodsType;
					}
				}
			}
		}
	}
	public static class Response extends SaasApiResponse {
		public ResponseData data;
        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException the trace is printed and data is not assigned, so it
                // stays null for a Response that has not parsed before.
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
	}
    public static class RequestData {
    	public String productId;
    	public String appleFlag;
    	public String goodsType;
    	public String channelId;
    	public String deviceId;
    }
    public RequestData data = new RequestData();
    
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		// Gson's default serialization drops null fields, so an untouched RequestData is sent as
		// {}.
		return buildSaasApi("goods.info.GetConsumerGoods", new Gson().toJson(data), "183714");
	}
}
