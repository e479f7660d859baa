/*
 * Reads the power reading of one alarm-device accessory under this class's own API name, using the
 * same electric path and reply shape as AccessoryElectricGet. build serializes RequestData to JSON
 * with Gson for buildSaasApi. parseData maps the reply into an int electric value plus type and
 * mode strings.
 */
package com.telberen.client.api.transfer.alarmdevice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TransferGetApEelectric extends SaasApiRequest{

	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/alarmdevice/electric/";
		public String deviceId;
		public String accessoryId;

	}

	@Override
	public boolean build() {
		// The API name string is the only thing that differs from the request built by
		// AccessoryElectricGet.
		return buildSaasApi("transfer.alarmdevice.TransferGetApEelectric", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class ResponseData {

		public int electric;

		public String elecType;

		public String elecMode;

	}

	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException jsonParseException) {
				jsonParseException.printStackTrace();
			}
		}
	}
}
