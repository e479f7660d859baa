/*
 * Reads reported attribute values for a batch of devices and, optionally, chosen channels of each.
 * Each request entry names a deviceId and a list of channel ids. Each reply entry returns
 * device-level attributes plus per-channel attributes, each being a type, value and reportTime.
 * Fill data.devices, call build(), then read Response.data.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.List;

import org.json.JSONObject;

public class NBBasicStatusGet extends SaasApiRequest {

  public static class RequestData {

    public List<DevicesElement> devices = new java.util.ArrayList<DevicesElement>();

    public static class DevicesElement {
      public String deviceId;
      /**
       * Channel ids go out as a plain string array; left empty, the list serializes as
       * "channels":[].
       */
      public List<String> channels = new java.util.ArrayList<String>();
    }
  }

  public static class ResponseData {

    public List<DevicesElement> devices = new java.util.ArrayList<DevicesElement>();

    public static class DevicesElement {
      public String deviceId;
      public List<ChannelsElement> channels = new java.util.ArrayList<ChannelsElement>();

      public static class ChannelsElement {
        public String channelId;
        public List<AttributesElement> attributes = new java.util.ArrayList<AttributesElement>();

        public static class AttributesElement {
          public String type;
          public String value;
          public String reportTime;
        }
      }

      /**
       * Device-level attributes sit beside channels, so one reply entry can hold values at both
       * levels for the same device.
       */
      public List<AttributesElement> attributes = new java.util.ArrayList<AttributesElement>();

      /**
       * This has the same three fields as the channel AttributesElement but is a separate type.
       * Values from the two levels cannot share one typed list without copying.
       */
      public static class AttributesElement {
        public String type;
        public String value;
        public String reportTime;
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

  public NBBasicStatusGet() {
    this.data = new RequestData();
  }

  public boolean build() {
    Gson gson = new Gson();
    return buildSaasApi("device.list.NBBasicStatusGet", gson.toJson(this.data), "3421");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

}
