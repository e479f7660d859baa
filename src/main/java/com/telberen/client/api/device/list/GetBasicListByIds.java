/*
 * Looks up basic records (model, product, user, status, project) for a set of device ids. The
 * caller adds ids to data.deviceIds and calls build(), which sends the Gson-serialized list
 * through buildSaasApi. The records are then read from Response.data.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.List;

import org.json.JSONObject;

public class GetBasicListByIds extends SaasApiRequest {

  public static class RequestData {
    /**
     * The list starts empty, so calling build() without adding ids sends {"deviceIds":[]}.
     */
    public List<String> deviceIds = new java.util.ArrayList<String>();
  }

  public static class ResponseData {

    public List<DeviceListElement> deviceList = new java.util.ArrayList<DeviceListElement>();

    public static class DeviceListElement {
      public String deviceModel;
      public String productId;
      public String deviceId;
      public String userId;
      public String status;
      public String project;
    }
  }

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    @Override
    public void parseData(JSONObject data) {
      Gson gson = new Gson();
      try {
        // Reply entries are not matched against the requested ids here, so their order and count
        // are whatever the server returns.
        this.data = gson.fromJson(data.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }
  }

  public RequestData data;

  public GetBasicListByIds() {
    this.data = new RequestData();
  }

  public boolean build() {
    Gson gson = new Gson();
    return buildSaasApi("device.list.GetBasicListByIds", gson.toJson(this.data), "123127");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

}
