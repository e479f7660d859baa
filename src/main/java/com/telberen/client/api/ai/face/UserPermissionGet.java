/*
 * Sends the ai.face.UserPermissionGet call, which takes no inputs, and reads back a single result
 * string.
 */
package com.telberen.client.api.ai.face;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 鉴权
 */
public class UserPermissionGet extends SaasApiRequest {
public static class RequestData {
  public int _nouse;
}
public static class ResponseData {
  /**
   * Kept as a raw String, so a value outside the four listed ones passes through unchanged; a
   * missing key leaves it null.
   */
  public String result; //[no_auth,no_paid,auth_success,request_fail]:权限不足,未付费,认证通过,请求错误
}
  public RequestData data;


  public UserPermissionGet()
  {
    data = new RequestData();
  }
  @Override
  public boolean build () {
    return buildSaasApi("ai.face.UserPermissionGet", new Gson().toJson(data), "3421");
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
        // If parsing fails, data is null and there is no result to read at all.
        data = gson.fromJson(dataJson.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }
  }

}
