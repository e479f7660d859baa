/*
 * Sends a width and height to common.validcode.GetImageValidCode and reads back an image, a codeId
 * and an expiredTime. build() serializes data with Gson for buildSaasApi, and Response.parseData
 * maps the reply into ResponseData.
 */
package com.telberen.client.api.common.validcode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetImageValidCode extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "common.validcode.GetImageValidCode";
        return buildSaasApi(url, new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

	public static class Response extends SaasApiResponse {

        public ResponseData data;

	    @Override
		public void parseData(JSONObject jsonData) {
			Gson parser = new Gson();
            try {
                data = parser.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {
        /**
         * A primitive, so it reads 0 when the reply omits it; the code gives it no unit.
         */
        public int expiredTime;
        public String image;
        /**
         * Same name as CheckImageValidCode.RequestData.codeId.
         */
        public String codeId;
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        /**
         * Primitives are always written, so unset sizes go out as 0.
         */
        public int height;
        public int width;
    }
}
