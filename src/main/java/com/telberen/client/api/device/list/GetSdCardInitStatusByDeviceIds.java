/*
 * Asks for SD card initialisation status for a batch of devices. Each request entry wraps one
 * deviceId, and each reply entry pairs a deviceId with a needInit value. Fill data.deviceList,
 * call build(), then read Response.data.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.List;

import org.json.JSONObject;

public class GetSdCardInitStatusByDeviceIds extends SaasApiRequest {

  public static class RequestData {

    /**
     * Entries are objects, not bare strings, so two ids serialize as
     * {"deviceList":[{"deviceId":"a"},{"deviceId":"b"}]}.
     */
    public List<DeviceListElement> deviceList = new java.util.ArrayList<DeviceListElement>();

    public static class DeviceListElement {

      public String deviceId;
    }
  }

  public static class ResponseData {

    public List<DeviceListElement> deviceList = new java.util.ArrayList<DeviceListElement>();

    public static class DeviceListElement {

      public String deviceId;
      /**
       * The value is kept as raw text with no conversion, so callers compare the string
       * themselves.
       */
      public String needInit;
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

  public GetSdCardInitStatusByDeviceIds() {
    this.data = new RequestData();
  }

  public boolean build() {
    Gson gson = new Gson();
    return buildSaasApi("device.list.GetSdCardInitStatusByDeviceIds", gson.toJson(this.data), "3421");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

}
