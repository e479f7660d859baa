/*
 * Sends a family id, a base product id and device id, a cloudVendor and a smartType. It receives a
 * flat list of items, each naming a device, optionally with a channelId or apId. Fill data, call
 * build(), then read Response.data.item.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.List;

import org.json.JSONObject;

public class SmartDevice extends SaasApiRequest {

  public static class RequestData {
    /**
     * cloudVendor and smartType are ints and are always sent, as 0 when unset, while unset String
     * fields are left out.
     */
    public int cloudVendor;
    public String familyId;
    public String basePid;
    public String baseDid;
    public int smartType;
  }

  public static class ResponseData {

    public List<ItemElement> item = new java.util.ArrayList<ItemElement>();

    public static class ItemElement {
      public String name;
      public String icon;
      public String status;
      public String productId;
      public String deviceId;
      public String channelId;
      public String apId;
      public String deviceModel;
      public String hasPreset;
      public String serverDeviceType;
      /**
       * This is an int on each item. A quoted number such as "2" still parses, but non-numeric
       * text fails the whole parse and leaves data null.
       */
      public int cloudVendor;
      public String rn;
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

  public SmartDevice() {
    this.data = new RequestData();
  }

  public boolean build() {
    Gson gson = new Gson();
    return buildSaasApi("device.list.SmartDevice", gson.toJson(this.data), "188753");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

}
