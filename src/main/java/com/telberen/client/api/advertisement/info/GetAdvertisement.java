/*
 * Fetches several home-screen advertising sets in one call and maps each into its own list. build
 * serializes the placeholder RequestData with Gson and passes it, the service name and a numeric
 * code to buildSaasApi, returning its success flag. createResponse supplies the Response whose
 * parseData fills ResponseData. Each list is filled from the JSON key of the same name and holds
 * its own element class.
 */
package com.telberen.client.api.advertisement.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
*服务名: 获取首页广告
*描述:   获取首页的开屏弹窗广告，底部广告和我的广告
*/
public class GetAdvertisement extends SaasApiRequest {
	public RequestData data = new RequestData();  // 请求参数
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("advertisement.info.GetAdvertisement", gson.toJson(data), "186377");
	}

	@Override
	public TelberenResponse createResponse() {
		return new GetAdvertisement.Response();
	}

	/**
	 * 创建GetAdvertisement返回信息对象，用于处理服务器返回的数据
	 *
	 */
	public static class Response extends SaasApiResponse {
		public ResponseData data; // 返回信息

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException jsonParseException) {
				jsonParseException.printStackTrace();
			}
		}
	}
	
	/**
	 * 创建返回信息的数据结构体。
	 *
	 */
	public static class ResponseData {
		/**
		 * Each list starts empty, so a section absent from the reply reads as an empty list. The
		 * fully qualified element types name the same nested classes as the simple names.
		 */
		public List<AdvertisementElement> advertisement = new ArrayList<GetAdvertisement.ResponseData.AdvertisementElement>(); // 开屏弹窗广告
		public List<HomeDevElement> homeDev = new ArrayList<GetAdvertisement.ResponseData.HomeDevElement>(); // 首页图片
		public List<FreshElement> fresh = new ArrayList<GetAdvertisement.ResponseData.FreshElement>(); // 刷新精灵
		public List<MineElement> mine = new ArrayList<GetAdvertisement.ResponseData.MineElement>(); // 我的广告
		public List<BouncedElement> bounced = new ArrayList<GetAdvertisement.ResponseData.BouncedElement>(); // 首页弹窗 

		/**
		 * 刷新精灵的数据结构体。
		 *
		 */
		public static class FreshElement {
			/**
			 * Gson binds by field name, so this element expects the key freshAdvertId, while the
			 * splash, mine and home entries use advertisementId.
			 */
			public long freshAdvertId; // 广告id
			public String picUrl; // 图片链接
			public String title; // 标题
			public String url; // 跳转链接
		}

		/**
		 * 开屏弹窗广告的数据结构体。
		 *
		 */
		public static class AdvertisementElement {
			public long advertisementId; // 广告id
			public String picUrl; // 图片链接
			public String title; // 标题
			public String url; // 跳转链接
		}

		/**
		 * 我的广告的数据结构体。
		 *
		 */
		public static class MineElement {
			public long advertisementId; // 广告id
			public String picUrl; // 图片链接
			public String title; // 标题
			public String url; // 跳转链接
		}

		/**
		 * 首页图片的数据结构体。
		 *
		 */
		public static class HomeDevElement {
			public long advertisementId; // 广告id
			public String picUrl; // 图片链接
			public String title; // 标题
			public String url; // 跳转链接
		}

		/**
		 * 首页弹窗的数据结构体。
		 *
		 */
		public static class BouncedElement {
			/**
			 * Keyed bouncedAdvertId rather than advertisementId, so the JSON must use that exact
			 * name or the id stays 0.
			 */
			public long bouncedAdvertId; // 弹窗广告id
			public String picUrl; // 图片链接
			public String title; // 标题
			public String url; // 广告弹窗链接
		}

	}	
	
	/**
	 * 创建请求信息的数据结构体。 
	 *
	 */
	public static class RequestData {
		public int _nouse; // 无意义字段
	}
	
}
