/*
 * Sends the ai.face.ModifyFaceMember call to rename one member by memberId; the reply maps to a
 * ResponseData holding only _nouse.
 */
package com.telberen.client.api.ai.face;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 修改人员姓名
 */
public class ModifyFaceMember extends SaasApiRequest {
public static class RequestData {
  public long memberId; //成员ID
  /**
   * The length limit is not checked before sending; build serializes whatever string is set, and a
   * null name is omitted.
   */
  public String name; //姓名，长度限制[1-32]
}
public static class ResponseData {
  public int _nouse;
}
  public RequestData data;


  public ModifyFaceMember()
  {
    // The constructor creates an empty RequestData so callers can set fields on data right away.
    data = new RequestData();
  }
  @Override
  public boolean build () {
    // The boolean from buildSaasApi is returned unchanged.
    return buildSaasApi("ai.face.ModifyFaceMember", new Gson().toJson(data), "3421");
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
