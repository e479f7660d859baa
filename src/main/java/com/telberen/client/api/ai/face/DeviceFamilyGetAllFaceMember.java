/*
 * Sends the ai.face.DeviceFamilyGetAllFaceMember call for a deviceId and channelId and parses the
 * reply into a list of members. Each MemberListElement carries an isSelected flag beside the id,
 * name and thumbnail URL.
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
 * 设备族获取设备下服务器人员列表
 */
public class DeviceFamilyGetAllFaceMember extends SaasApiRequest {
public static class RequestData {
  public String channelId; //通道号
  public String deviceId; //设备ID
}
public static class ResponseData {
  public static class MemberListElement {
    public String downloadUrl; //头像缩略图下载地址，url格式为{protocol://host/file}，文档{注意}
    /**
     * Kept as a String, so callers compare against "0" or "1" rather than a number.
     */
    public String isSelected; //0不是选择人员，1是选择人员
    public long memberId; //成员ID
    public String name; //成员姓名
  }
  /**
   * Gson builds ResponseData through its no-argument constructor, so if the reply has no
   * memberList key the list stays empty instead of null.
   */
  public List<MemberListElement> memberList = new ArrayList<>(); //成员列表
}
  public RequestData data;


  public DeviceFamilyGetAllFaceMember()
  {
    data = new RequestData();
  }
  @Override
  public boolean build () {
    return buildSaasApi("ai.face.DeviceFamilyGetAllFaceMember", new Gson().toJson(data), "3421");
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
