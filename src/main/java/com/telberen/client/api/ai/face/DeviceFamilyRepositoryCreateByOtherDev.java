/*
 * Sends the ai.face.DeviceFamilyRepositoryCreateByOtherDev call, which passes a device, channel,
 * repository type and a list of members, each with memberId and name. The reply maps to a
 * ResponseData holding only _nouse.
 */
package com.telberen.client.api.ai.face;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通知设备SDK自动建库
 */
public class DeviceFamilyRepositoryCreateByOtherDev extends SaasApiRequest {
public static class RequestData {
  public static class MembersElement {
    public long memberId; //成员ID
    public String name; //成员名称
  }
  public String channelId; //通道号
  public String deviceId; //设备ID
  /**
   * A String here, so Gson writes it quoted, e.g. "2" rather than the number 2 used for
   * repositoryType in CreateMemberRepository.
   */
  public String repositoryType; //人员库类型,1:黑名单,2:白名单
  /**
   * Starts empty rather than null, so callers can add to it directly and an untouched request
   * sends "members":[].
   */
  public List<MembersElement> members = new ArrayList<>(); //成员名单
}
public static class ResponseData {
  public int _nouse;
}
  public RequestData data;


  public DeviceFamilyRepositoryCreateByOtherDev()
  {
    data = new RequestData();
  }
  @Override
  public boolean build () {
    return buildSaasApi("ai.face.DeviceFamilyRepositoryCreateByOtherDev", new Gson().toJson(data), "3421");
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
