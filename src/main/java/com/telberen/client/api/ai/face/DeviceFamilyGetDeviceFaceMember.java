/*
 * Sends the ai.face.DeviceFamilyGetDeviceFaceMember call and parses the members returned for one
 * deviceId and channelId. Unlike DeviceFamilyGetAllFaceMember, each element has no isSelected
 * field; a reply key with no matching field is skipped by Gson.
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
 * 设备族获取设备下人员列表
 */
public class DeviceFamilyGetDeviceFaceMember extends SaasApiRequest {
public static class RequestData {
  public String channelId; //通道号
  /**
   * build does not check this limit; a longer deviceId is serialized as is.
   */
  public String deviceId; //设备id，不能超过64字节
}
public static class ResponseData {
  public static class MemberListElement {
    public String downloadUrl; //头像缩略图下载地址，url格式为{protocol://host/file}，文档{注意}
    public long memberId; //人员ID
    public String name; //人员姓名
  }
  public List<MemberListElement> memberList = new ArrayList<>(); //成员列表
}
  public RequestData data;


  public DeviceFamilyGetDeviceFaceMember()
  {
    data = new RequestData();
  }
  @Override
  public boolean build () {
    return buildSaasApi("ai.face.DeviceFamilyGetDeviceFaceMember", new Gson().toJson(data), "3421");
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
        // A reply whose data object is empty parses to a ResponseData with an empty memberList; a
        // malformed one leaves data null after the trace is printed.
        data = gson.fromJson(dataJson.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }
  }

}
