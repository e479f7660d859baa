/*
 * Sends the ai.face.DeviceFamilyModifyFaceMember call, which sets a new name for memberId on a
 * deviceId and channelId; the reply maps to a ResponseData holding only _nouse.
 */
package com.telberen.client.api.ai.face;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设备族修改人员
 */
public class DeviceFamilyModifyFaceMember extends SaasApiRequest {
public static class RequestData {
  public String channelId; //通道号
  public String deviceId; //设备ID
  public long memberId; //成员ID
  public String name; //姓名
}
public static class ResponseData {
  public int _nouse;
}
  public RequestData data;


  public DeviceFamilyModifyFaceMember()
  {
    data = new RequestData();
  }
  @Override
  public boolean build () {
    // A null name is dropped from the JSON by Gson, while memberId is always written, as 0 when
    // unset.
    return buildSaasApi("ai.face.DeviceFamilyModifyFaceMember", new Gson().toJson(data), "3421");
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
        // dataJson is turned back into a string so Gson can read it, since an org.json JSONObject
        // is not a Gson tree type.
        data = gson.fromJson(dataJson.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }
  }

}
