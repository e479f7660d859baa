/*
 * Lists the plans offered for one device. The caller sets deviceCode, build sends it as JSON under
 * civil.store.GetStrategyList, and the Response from createResponse decodes the reply's strategies
 * array.
 */
package com.telberen.client.api.civil.store;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取套餐
 */
public class GetStrategyList extends CivilApiRequest {
	
	/**
	 * 按设备获取套餐的参数
	 *
	 */
	public static class RequestData {
		/**设备码*/
		public String deviceCode;

	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		// deviceCode is the only field and Gson omits null strings, so an unset code produces the
		// payload {}.
		return super.buildCivilApi("civil.store.GetStrategyList", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	/**
	 * 按设备获取套餐的应答
	 *
	 */
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		/**
		 * fee is a double, so Gson reads both whole and fractional prices; timeLimit and
		 * recordStorageTimeLimit are ints, and a fractional value there makes the parse fail,
		 * leaving data unset.
		 */
		public static class StrategiesElement {
			public long strategyId;
			
			/**套餐价格*/
			public double fee;
			
			/**套餐命名*/
			public String name;
			
			public String picUrl;
			
			/**有效期时限*/
			public int timeLimit;
			
			/**云存储录像时限*/
			public int recordStorageTimeLimit;
			
			/**套餐描述*/
			public String description;

		}
		public List<StrategiesElement> strategies = new ArrayList<StrategiesElement>();

	}
}
