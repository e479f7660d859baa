/*
 * Lists the devices of one group page by page, returning lighter records than HDBasicInfoQuery:
 * model, product and brand data plus AP and channel lists tagged with their own group. The request
 * fields match HDBasicInfoQuery's; build() differs only in the method name and the fixed argument
 * it passes to buildSaasApi. Fill data, call build(), then read Response.data.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.List;

import org.json.JSONObject;

public class HDBasicList extends SaasApiRequest {

  public static class RequestData {
    /**
     * groupId is a String here, while each returned device, AP and channel carries groupId as a
     * long.
     */
    public String groupId;
    public String transferStr;
    public int limit;
    public long offset;
  }

  public static class ResponseData {

    public List<DeviceListElement> deviceList = new java.util.ArrayList<DeviceListElement>();
    public String transferStr;

    public static class DeviceListElement {
      public String deviceId;
      public String deviceModel;
      public String deviceName;
      public String productId;
      public String groupControlFlg;
      public String catalog;
      public String catalogIcon;
      public int channelNum;
      public String productModel;
      public String productIcon;
      public String brand;
      public String deviceModelName;
      public String uuid;
      /**
       * The list starts empty, so a device whose reply has no apList still gives an empty list
       * instead of null.
       */
      public List<ApListElement> apList = new java.util.ArrayList<ApListElement>();

      public static class ApListElement {
        public String apId;
        public String apName;
        public String apType;
        /**
         * APs and channels carry their own groupId and groupName, which Gson fills independently
         * of the device's.
         */
        public long groupId;
        public String groupName;
        public String catalogIcon;
      }

      public List<ChannelListElement> channelList = new java.util.ArrayList<ChannelListElement>();

      public static class ChannelListElement {
        public String channelId;
        public String channelName;
        public long groupId;
        public String groupName;
        public String catalogIcon;
      }

      public long groupId;
      public String groupName;
      /**
       * By default Gson matches field names exactly, so these capitalised fields bind only to keys
       * spelled BluetoothModeName and BluetoothModeName2.
       */
      public String BluetoothModeName;
      public String BluetoothModeName2;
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

  public HDBasicList() {
    this.data = new RequestData();
  }

  public boolean build() {
    Gson gson = new Gson();
    return buildSaasApi("device.list.HDBasicList", gson.toJson(this.data), "144477");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

}
