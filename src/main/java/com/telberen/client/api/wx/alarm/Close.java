/*
 * Sends the wx.alarm.Close call for one device and reads its reply. build turns the public data
 * object into JSON with Gson and returns whatever buildSaasApi makes of it, so data must be filled
 * in first. createResponse supplies the Response that maps the reply onto ResponseData.
 */
package com.telberen.client.api.wx.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class Close extends SaasApiRequest {

  /**
   * Gson leaves out null fields, so an unset id is missing from the body rather than sent as null.
   */
  public RequestData data = new RequestData();

  @Override
  public boolean build() {
    Gson gson = new Gson();
    return buildSaasApi("wx.alarm.Close", gson.toJson(data), "109761");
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

    public int _nouse;
  }

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    @Override
    public void parseData(JSONObject jsonObject) {
      Gson gson = new Gson();
      try {
        // On malformed JSON the error is only printed, and data keeps its previous value, which is
        // null on a new Response.
        data = gson.fromJson(jsonObject.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }

  }
}
