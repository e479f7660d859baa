/*
 * Sends the ai.face.DelFaceMember call for one memberId; the reply is parsed into a ResponseData
 * whose only field is _nouse.
 */
package com.telberen.client.api.ai.face;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 删除人员
 */
public class DelFaceMember extends SaasApiRequest {
public static class RequestData {
  public long memberId; //成员id
}
public static class ResponseData {
  public int _nouse;
}
  public RequestData data;


  public DelFaceMember()
  {
    data = new RequestData();
  }
  @Override
  public boolean build () {
    // memberId is a primitive, so it is always sent; an unset one goes out as 0.
    return buildSaasApi("ai.face.DelFaceMember", new Gson().toJson(data), "3421");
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
        // If the JSON cannot be mapped, the stack trace is printed and data is left null.
        data = gson.fromJson(dataJson.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }
  }

}
