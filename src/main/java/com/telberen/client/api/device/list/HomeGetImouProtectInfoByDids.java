/*
 * Fetches value-added-service status for a batch of devices, each identified by a deviceCode and
 * productId pair. The reply groups results by device and then by channel, giving current status,
 * validity times, renewal and cloud-record flags, and two lists of rights. Fill data.didList, call
 * build(), then read Response.data.deviceVasInfo.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.List;

import org.json.JSONObject;

public class HomeGetImouProtectInfoByDids extends SaasApiRequest {

  public static class RequestData {

    public List<DidListElement> didList = new java.util.ArrayList<DidListElement>();

    public static class DidListElement {
      /**
       * Both fields go into the same entry, and Gson's default null handling drops a null one from
       * that entry's JSON.
       */
      public String deviceCode;
      public String productId;
    }
  }

  public static class ResponseData {

    public List<DeviceVasInfoElement> deviceVasInfo = new java.util.ArrayList<DeviceVasInfoElement>();

    public static class DeviceVasInfoElement {
      public String deviceCode;
      public String productId;
      public List<ChannelListElement> channelList = new java.util.ArrayList<ChannelListElement>();

      public static class ChannelListElement {
        public String channelId;
        public String vasCurrentStatus;
        public String supportVasType;
        /**
         * This is the only numeric field in a channel entry. A fractional value such as 3.5, or
         * non-numeric text, fails the whole parse and leaves data null.
         */
        public int remainDays;
        public String currentImouProtectGrade;
        public String isBindByOthers;
        public String autoRenewalStatus;
        /**
         * startTime and endTime stay raw strings, with no date parsing here.
         */
        public String startTime;
        public String endTime;
        public String vasCurrentType;
        public String imouProtectIcon;
        public String channelNameIcon;
        public List<VasSupportRightsElement> vasSupportRights = new java.util.ArrayList<VasSupportRightsElement>();

        public static class VasSupportRightsElement {
          public String rightType;
          public String rightName;
          public String rightPic;
          public String isCurrentSupport;
          public String imouProtectGrade;
        }

        /**
         * Compared with VasSupportRightsElement, common rights add serviceType and lack the grade
         * field.
         */
        public List<VasSupportCommonRightsElement> vasSupportCommonRights = new java.util.ArrayList<VasSupportCommonRightsElement>();

        public static class VasSupportCommonRightsElement {
          public String serviceType;
          public String rightType;
          public String rightName;
          public String rightPic;
          public String isCurrentSupport;
        }

        public String cloudRecordSwitch;
      }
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

  public HomeGetImouProtectInfoByDids() {
    this.data = new RequestData();
  }

  public boolean build() {
    Gson gson = new Gson();
    return buildSaasApi("device.list.HomeGetImouProtectInfoByDids", gson.toJson(this.data), "182628");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

}
