/*
 * Sends the ai.face.DeviceFamilyRepositoryCreate call with a device, channel, name and token, and
 * reads the created id from the reply.
 */
package com.telberen.client.api.ai.face;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设备族创建人员库
 */
public class DeviceFamilyRepositoryCreate extends SaasApiRequest {
public static class RequestData {
  public String channelId; //通道号
  public String deviceId; //设备ID
  public String name; //人员库名称
  public String token; //token
}
public static class ResponseData {
  /**
   * Filled from the reply key memberId, as Gson matches keys to field names; if the key is missing
   * it stays 0, so 0 cannot be told apart from a missing key.
   */
  public long memberId; //人员库ID
}
  public RequestData data;


  public DeviceFamilyRepositoryCreate()
  {
    data = new RequestData();
  }
  @Override
  public boolean build () {
    // Each build makes a new Gson and serializes data as it is now.
    return buildSaasApi("ai.face.DeviceFamilyRepositoryCreate", new Gson().toJson(data), "3421");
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
