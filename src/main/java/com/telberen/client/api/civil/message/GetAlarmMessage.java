/*
 * Queries alarm messages for a device. The caller fills the filter fields, build serializes them
 * with Gson under civil.message.GetAlarmMessage, and the Response from createResponse decodes the
 * reply into a list of alarms plus an unread total.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取告警消息
 */
public class GetAlarmMessage extends CivilApiRequest {
	
	/**
	 * 获取告警消息的参数
	 *
	 */
	public static class RequestData {
		/**设备ID*/
		public String deviceId;
		
		/**查询告警的通道*/
		public String channelId;
		
		/**告警id号*/
		public long alarmId;
		
		/**开始时间；UTC时间（单位：秒）*/
		public long beginTime;
		
		/**结束时间；UTC时间（单位：秒）*/
		public long endTime;
		
		/**是否已读；0-未读；1-已读*/
		public int readFlag;
		
		/**查询数量*/
		public int count;

	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		// alarmId, beginTime, endTime, readFlag and count are primitives, so all five are always
		// sent, each as 0 when unset; an unset readFlag is therefore sent as 0, the value its
		// comment gives for unread.
		return super.buildCivilApi("civil.message.GetAlarmMessage", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	/**
	 * 获取告警消息的应答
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
		 * Gson fills one instance per entry of the reply's alarms array, matching keys to these
		 * field names exactly; picurlArray stays an empty list when its key is absent because the
		 * initializer runs through the no-argument constructor.
		 */
		public static class AlarmsElement {
			/**告警号[long]*/
			public long alarmId;

			/**告警类别[int]*/
			public int type;

			/**告警设备id*/
			public String deviceId;

			/**告警通道*/
			public String channelId;

			public String channelDeviceId;

			/**告警描述*/
			public String desc;

			/**告警发生时间 UTC时间 (单位秒)*/
			public long time;

			/**告警发生时间 本地时间*/
			public String localDate;

			/**告警信息备注*/
			public String remark;

			public String name;

			/**告警缩略图url*/
			public String thumbUrl;

			/**告警关联token*/
			public String token;

			/**标志（0-未读，1-已读）[int]*/
			public int readFlag;

			/**是否有联动[boolean]*/
			public boolean hasLinkage;

			/**告警图片集合*/
			public List<String> picurlArray = new ArrayList<String>();
		}
		/**告警信息json数组[Array]*/
		public List<AlarmsElement> alarms = new ArrayList<AlarmsElement>();
		
		/**未读告警数[int]*/
		public int unread;

	}
}
