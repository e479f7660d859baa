/*
 * Sends the ai.face.CreateMemberRepository call and reads back the new memberId. The caller fills
 * data, build turns it into JSON for buildSaasApi, and createResponse supplies the Response that
 * parses the reply.
 */
package com.telberen.client.api.ai.face;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 创建人员库
 */
public class CreateMemberRepository extends SaasApiRequest {
public static class RequestData {
  public String name; //库名
  public int repositoryType; //库类型
	public String token; //token
}
public static class ResponseData {
  public long memberId; //memberId
}
  public RequestData data;


  public CreateMemberRepository()
  {
    data = new RequestData();
  }
  @Override
  public boolean build () {
    // Gson leaves out null fields, so an unset name or token is not sent; repositoryType is always
    // sent, as 0 if unset.
    return buildSaasApi("ai.face.CreateMemberRepository", new Gson().toJson(data), "3421");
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
