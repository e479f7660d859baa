/*
 * Creates a public video stream. The caller fills the nested request data, including where the
 * video comes from, and build serializes it with Gson and sends it under civil.live.AddPublicLive.
 * The Response from createResponse decodes the reply into stream addresses, a token and a page.
 */
package com.telberen.client.api.civil.live;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 创建公网视频
 */
public class AddPublicLive extends CivilApiRequest {
	
	public static class RequestData {
		/**
		 * device, stream and record are each created up front, so Gson always writes all three as
		 * objects; one left untouched goes out as an empty object {} because Gson drops null
		 * string fields by default.
		 */
		public static class Source {
			/**通道信息*/
			public static class Device {
				/**设备id*/
				public String deviceId;
				
				/**通道id*/
				public String channelId;
				
				public String streamId;

			}
			/**设备通道  与  url  两种只能选择其中之一*/
			public Device device = new Device();
			
			/**stream信息*/
			public static class Stream {
				public String url;

			}
			/**流信息*/
			public Stream stream = new Stream();
			
			/**录像信息*/
			public static class Record {
				/**开始时间*/
				public String begin;
				
				/**结束时间*/
				public String end;
				
				/**录像类型*/
				public String type;
				
				/**录像文件的设备Id*/
				public String deviceId;

				/**录像文件的通道ID*/
				public String channelId;

			}
			/**录像信息  与  url  两种只能选择其中之一*/
			public Record record = new Record();

		}

		/**空间命名*/
		public String ownerType;
		
		/**家庭名*/
		public String owner;

		public String pid;

		/**视频类型*/
		public String type;

		/**录像模式*/
		public String mode;

		/**视频开始时间；UTC时间（单位：秒）*/
		public long beginTime;

		/**视频结束时间；UTC时间（单位：秒）*/
		public long endTime;

		/**视频标题*/
		public String title;

		/**视频封面信息；若不上传cover，则自动生成*/
		public String coverUrl;

		public int coverUpdate;

		/**限制视频时长，默认为0，不限制时长（单位：秒）*/
		public int videoLimit;

		public boolean needHis;
		
		public boolean audioFlag;
		
		/**信息源配置 */
		public Source source = new Source();

	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		// beginTime, endTime, coverUpdate, videoLimit, needHis and audioFlag are primitives, so
		// each is always sent, as 0 or false when unset, while string fields left null are omitted
		// from the JSON.
		return super.buildCivilApi("civil.live.AddPublicLive", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	/**
	 * 创建公网视频的应答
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
		public static class StreamsElement {
			/**
			 * Gson reads streamId as a number, so a reply value that cannot be read as an int
			 * makes the parse fail and data stays unset.
			 */
			public int streamId;
			
			/**视频url*/
			public String url;
			
			public String urlHttps;
			
			/**生成的封面url*/
			public String coverUrl;

		}
		public List<StreamsElement> streams = new ArrayList<StreamsElement>();
		
		/**token*/
		public String token;
		
		/**网页*/
		public String page;

	}
}
