/*
 * Fetches user details for one device through wx.alarm.GetWxUserInfo. build converts the product
 * id and device code in data to JSON with Gson and returns buildSaasApi's result. The Response
 * from createResponse turns the reply into ResponseData, which holds a nickname and a picture
 * field.
 */
package com.telberen.client.api.wx.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetWxUserInfo extends SaasApiRequest {

  public RequestData data = new RequestData();

  @Override
  public boolean build() {
    Gson gson = new Gson();
    return buildSaasApi("wx.alarm.GetWxUserInfo", gson.toJson(data), "109761");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

  public static class RequestData {

    public String productId;
    public String deviceCode;
  }

  public static class ResponseData {

    /**
     * Either field stays null if its key is missing from the reply, because Gson leaves missing
     * fields unset.
     */
    public String nickName;
    public String pic;
  }

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    @Override
    public void parseData(JSONObject jsonObject) {
      Gson gson = new Gson();
      try {
        // The whole JSONObject is re-serialized and parsed by Gson. On failure the error is
        // printed and data is not replaced.
        data = gson.fromJson(jsonObject.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }

  }
}
