/*
 * Sends the ai.face.DeviceFamilyDelFaceMember call, which names a member by memberId together with
 * a deviceId and channelId. Like the other requests here, build must run after data is filled,
 * since it serializes data at that moment.
 */
package com.telberen.client.api.ai.face;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设备族删除人员
 */
public class DeviceFamilyDelFaceMember extends SaasApiRequest {
public static class RequestData {
  public String channelId; //通道号
  public String deviceId; //设备id
  public long memberId; //成员ID
}
public static class ResponseData {
  public int _nouse;
}
  public RequestData data;


  public DeviceFamilyDelFaceMember()
  {
    data = new RequestData();
  }
  @Override
  public boolean build () {
    // With Gson's defaults a null channelId or deviceId is omitted from the JSON, e.g. only
    // memberId set to 5 gives {"memberId":5}.
    return buildSaasApi("ai.face.DeviceFamilyDelFaceMember", new Gson().toJson(data), "3421");
  }
  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

  public static class Response extends SaasApiResponse {
    public ResponseData data;
    @Override
    public void parseData(JSONObject dataJson) {
      final Gson gson = new Gson();
      try {
        data = gson.fromJson(dataJson.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }
  }

}
