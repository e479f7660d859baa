/*
 * Queries, by a single deviceId, a list of device records with product, binding and display
 * details. build() serializes data with Gson and passes it to buildSaasApi under the method name
 * device.list.GetProductIdsById. createResponse supplies the Response whose parseData turns the
 * returned JSON object into ResponseData.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.List;

import org.json.JSONObject;

public class GetProductIdsById extends SaasApiRequest {

  public static class RequestData {
    /**
     * Gson omits a null deviceId, so an unset request serializes to {}.
     */
    public String deviceId;
  }

  public static class ResponseData {

    public List<DeviceListElement> deviceList = new java.util.ArrayList<DeviceListElement>();

    public static class DeviceListElement {
      public String deviceId;
      public String productId;
      public String deviceModel;
      public String status;
      public String bindStatus;
      public String deviceName;
      public String deviceModelName;
      public String icon;
      /**
       * Like every field in this element, this is a String. A JSON true therefore arrives as
       * "true", and a JSON number arrives as its text.
       */
      public String deviceExists;
      public String userAccount;
      public String deviceModelPic;
    }
  }

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    @Override
    public void parseData(JSONObject data) {
      Gson gson = new Gson();
      try {
        this.data = gson.fromJson(data.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }
  }

  public RequestData data;

  public GetProductIdsById() {
    this.data = new RequestData();
  }

  public boolean build() {
    Gson gson = new Gson();

    return buildSaasApi("device.list.GetProductIdsById", gson.toJson(this.data), "200146");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }
}
