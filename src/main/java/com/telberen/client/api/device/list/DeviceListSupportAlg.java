/*
 * Requests the device list for one SaaS method and maps the reply's devices array into pairs of
 * deviceId and name. A caller fills data, calls build() to serialize it with Gson and pass it to
 * buildSaasApi, and then reads Response.data once parseData has filled it.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.List;

import org.json.JSONObject;

public class DeviceListSupportAlg extends SaasApiRequest {

  public static class RequestData {

    /**
     * This field is never set here, but Gson always writes primitives, so the request body is
     * {"_nouse":0} rather than {}.
     */
    public int _nouse;
  }

  public static class ResponseData {

    public List<DevicesElement> devices = new java.util.ArrayList<DevicesElement>();

    public static class DevicesElement {
      public String deviceId;
      public String name;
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

  public DeviceListSupportAlg() {
    this.data = new RequestData();
  }

  public boolean build() {
    Gson gson = new Gson();
    // This returns whatever buildSaasApi reports, so a false result is the only failure signal
    // build() gives.
    return buildSaasApi("device.list.DeviceListSupportAlg", gson.toJson(this.data), "78782");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

}
