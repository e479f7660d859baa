/*
 * Fetches one page of a family's devices, optionally narrowed to a room, and maps each device into
 * a record with its own channel and AP lists. Callers set familyId, roomId, offset, limit and
 * transferStr, call build(), and then read Response.data. The reply carries hasNextPage and a
 * transferStr alongside the list.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.List;

import org.json.JSONObject;

public class FamilyManageDeviceList extends SaasApiRequest {

  public static class RequestData {
    /**
     * With Gson's default settings, null strings are dropped, so an unset familyId, roomId or
     * transferStr is simply absent from the body. offset and limit always appear, as 0 when unset.
     */
    public String familyId;
    public String roomId;
    public long offset;
    public int limit;
    public String transferStr;
  }

  public static class ResponseData {

    public List<DeviceListElement> deviceList = new java.util.ArrayList<DeviceListElement>();
    public boolean hasNextPage;
    public String transferStr;

    public static class DeviceListElement {
      public String deviceId;
      public String deviceModel;
      public String productModel;
      public String deviceModelName;
      public String groupControlFlg;
      public String deviceName;
      public String productId;
      public String familyId;
      public String familyName;
      public String roomName;
      /**
       * This field is numeric, although roomId in the request is a String. A reply value of "12"
       * still parses to 12. A non-numeric one such as "abc" raises JsonSyntaxException, which
       * parseData catches, so data stays null.
       */
      public long roomId;
      public String status;
      public String icon;
      public String catalog;
      public String brand;
      public String ownerNickname;
      public String deviceType;
      public String serverDeviceType;
      public int channelNum;
      public List<ChannelListElement> channelList = new java.util.ArrayList<ChannelListElement>();
      public List<ApListElement> apList = new java.util.ArrayList<ApListElement>();
      public boolean supportFamilyDeviceTransfer;

      public static class ChannelListElement {
        public String familyId;
        public String familyName;
        public long roomId;
        public String roomName;
        public String channelId;
        public String channelName;
        public String shareToOthers;
        public String status;
        public String role;
      }

      public static class ApListElement {
        public String familyId;
        public String familyName;
        public long roomId;
        public String roomName;
        public String apId;
        public String apName;
        public String apType;
        public String shareToOthers;
        public String status;
        public String role;
        public String icon;
      }
    }
  }

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    @Override
    public void parseData(JSONObject data) {
      Gson gson = new Gson();
      try {
        // Any JsonParseException is printed and swallowed, so a failed parse shows up only as data
        // remaining null. Lists missing from the JSON keep their empty ArrayList, because Gson
        // runs the nested classes' no-argument constructors.
        this.data = gson.fromJson(data.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }
  }

  public RequestData data;

  public FamilyManageDeviceList() {
    this.data = new RequestData();
  }

  public boolean build() {
    Gson gson = new Gson();
    return buildSaasApi("device.list.FamilyManageDeviceList", gson.toJson(this.data), "187223");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

}
