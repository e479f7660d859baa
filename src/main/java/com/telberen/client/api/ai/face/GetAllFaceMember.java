/*
 * Sends the ai.face.GetAllFaceMember call, which takes no inputs, and parses the returned people,
 * each with the library types it belongs to.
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
 * 获取服务器人员列表
 */
public class GetAllFaceMember extends SaasApiRequest {
public static class RequestData {
  /**
   * The only field, so the request body is always {"_nouse":0} unless a caller changes it.
   */
  public int _nouse;
}
public static class ResponseData {
  public static class MemberListElement {
    public String downloadUrl; //头像缩略图下载地址，url格式为{protocol://host/file}，文档{注意}
    public long memberId; //人员库ID
    public String name; //成员姓名
    /**
     * Gson reads the JSON numbers into Integer objects; if the key is missing the list keeps its
     * empty initial value.
     */
    public List<Integer> repositoryTypeList = new ArrayList<>(); //库类型，枚举{黑名单:1，白名单:2}，注意：一个成员可能不在任何库内，可能只在黑名单库，可能只在白名单库，可能黑白名单都在
  }
  public List<MemberListElement> memberList = new ArrayList<>(); //人员列表
}
  public RequestData data;


  public GetAllFaceMember()
  {
    data = new RequestData();
  }
  @Override
  public boolean build () {
    return buildSaasApi("ai.face.GetAllFaceMember", new Gson().toJson(data), "3421");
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
        // A failed parse prints the trace and leaves data null, so reading memberList then throws
        // a NullPointerException.
        data = gson.fromJson(dataJson.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }
  }

}
