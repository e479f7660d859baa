/*
 * Switches the alarm on or off for one device through wx.alarm.SetWxAlarm. build serializes data
 * with Gson, including the enable flag, and returns buildSaasApi's result, so all three fields
 * should be set first. createResponse gives the Response that reads the result and a picture URL
 * from the reply.
 */
package com.telberen.client.api.wx.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetWxAlarm extends SaasApiRequest {

  public RequestData data = new RequestData();

  @Override
  public boolean build() {
    Gson gson = new Gson();
    return buildSaasApi("wx.alarm.SetWxAlarm", gson.toJson(data), "109761");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

  public static class RequestData {

    public String productId;
    public String deviceCode;
    /**
     * The flag is sent as a JSON string, not a boolean, and if it is left null Gson omits it from
     * the body.
     */
    public String enable;
  }

  public static class ResponseData {

    public String result;
    public String picUrl;
  }

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    @Override
    public void parseData(JSONObject jsonObject) {
      Gson gson = new Gson();
      try {
        // If parsing fails the error is printed, and data keeps its old value, null on a new
        // Response.
        data = gson.fromJson(jsonObject.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }

  }
}
