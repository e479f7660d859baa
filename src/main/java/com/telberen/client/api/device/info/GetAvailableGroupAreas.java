/*
 * Requests the list of time-zone group areas and maps the reply into nested Java objects. A caller
 * creates the request, sets data.version, calls build, and reads Response.data once parseData has
 * filled it from the returned JSON object.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAvailableGroupAreas extends SaasApiRequest {

	public GetAvailableGroupAreas() {
		// Creating RequestData here lets callers assign version directly; Gson leaves a null
		// version out of the JSON.
		data = new RequestData();
	}

	public static class RequestData {
		public String version;
	}

	public static class Response extends SaasApiResponse {
		@Override
		public void parseData(JSONObject dataObj) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		public ResponseData data;
	}

	public static class ResponseData {
		public String version;
		public static class GroupAreasElement {
			public String timeZone;
			public static class AreaListElement {
				public String areaName;
				public int offset;
				public String countryName;
				public String countryCode;
				public int timeZoneIndex;
				public String timeFormat;
				public String dstEnd;
				public String dstStart;
				public String timeZone;
				public int areaId;
			}
			/**
			 * Starts empty, so a reply without this key still gives an iterable list; Gson
			 * replaces it with null only when the key is present as JSON null.
			 */
			public List<AreaListElement> areaList  = new ArrayList<AreaListElement>();
		}
		public List<GroupAreasElement> groupAreas  = new ArrayList<GroupAreasElement>();
	}

	public RequestData data;

	@Override
	public boolean build(){
		return buildSaasApi("device.info.GetAvailableGroupAreas", new Gson().toJson(data), "134942");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
