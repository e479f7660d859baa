/*
 * Retrieves goods arranged in display groups for a given device and channel, with per-item prices,
 * offer details and combination info. The caller sets data.deviceId and data.channelId, then
 * build() serializes data with Gson and passes it to buildSaasApi as
 * "goods.info.GetStorageStrategyGoods". The Response from createResponse() maps the reply JSON
 * onto ResponseData in parseData.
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

public class GetStorageStrategyGoods extends SaasApiRequest {
    
	public static class ResponseData {
		public List<GroupItemsElement> groupItems = new ArrayList<GroupItemsElement>();
		public static class GroupItemsElement {
			public String groupName;
			public String displayType;
			public int groupId;
			public String groupType;
			public String isActivity;
			/**
			 * Each group carries its own goods list, and a group object without goodItems keeps
			 * this empty list.
			 */
			public List<GoodItemsElement> goodItems = new ArrayList<GoodItemsElement>();
			public static class GoodItemsElement {
				public int goodId; // 主键。
				public String goodName; // 产品名称。
				public String mktPrice; // 市场价格。
				public String salePrice; // 销售价格。
				public String preferentialPrice; // 优惠价格
				public String couponDisMoney; // 优惠劵金额
				public int goodsTypeId; // 产品类型。
				public String serviceTime; // 服务时间（月）。
				public int preferentialPeriod; // 新老用户优惠期
				public String preferentialIcon; // 优惠标签
				public int preferentialLimit; // 目前参与活动名额，无活动则为0
				public String remainDay; // 金额矫正剩余时间
				public int isRenew; // 是否续费商品。
				public String mainImg; // 主图。
				public String mainImg2; // 主图。
				public String labelImg; // 标签图。
				public String combineType; // 组合商品类型
				public String combineGroupId; // 组合ID
			}
		}
	}
	public static class Response extends SaasApiResponse {
		public ResponseData data;
        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // If parsing throws a JsonParseException, the stack trace is printed and data is
                // left unassigned.
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
	}
    public static class RequestData {
    	public String deviceId; // 设备ID。
    	public String channelId; // 渠道ID。
    }
    public RequestData data = new RequestData();
    
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		// Both request fields are Strings, so any left null are omitted from the JSON that Gson
		// produces.
		return buildSaasApi("goods.info.GetStorageStrategyGoods", new Gson().toJson(data), "4311");
	}
}
