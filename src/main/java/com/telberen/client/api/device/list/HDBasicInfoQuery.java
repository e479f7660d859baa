/*
 * Pages through the devices of one group and returns a detailed tree for each device. The tree
 * holds status and sharing flags, home-page properties, P2P settings, upgrade prompt text,
 * shortcuts, and nested AP and channel lists, where each channel carries its own service rights.
 * Callers set groupId, limit, offset and transferStr, call build(), and read Response.data, which
 * returns a transferStr next to the list. Gson fills the whole tree in one fromJson call, so a
 * type mismatch anywhere drops the entire page.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.List;

import org.json.JSONObject;

public class HDBasicInfoQuery extends SaasApiRequest {

  public static class RequestData {
    /**
     * groupId is sent as a String and left out when null, while every groupId in the reply is a
     * long.
     */
    public String groupId;
    public String transferStr;
    /**
     * Primitives are always serialized, so an unset limit and offset go out as 0.
     */
    public int limit;
    public long offset;
  }

  public static class ResponseData {

    public List<DeviceListElement> deviceList = new java.util.ArrayList<DeviceListElement>();
    public String transferStr;

    public static class DeviceListElement {
      public String deviceId;
      public String refs;
      public String name;
      public String status;
      public String groupControlFlg;
      public String uuid;
      public String catalog;
      public String icon;
      public int channelNum;
      public String productId;
      public String role;
      public String shareToOthers;
      public String action;
      public String modify;
      public long groupId;
      public String groupName;
      public long canary;
      public String rules;
      public String vendor;
      /**
       * This is declared as a String, so the reply must carry it as a JSON string or number. A
       * JSON object here makes Gson throw, parseData catches the exception, and data stays null.
       * The same holds for the channel-level propertiesMap.
       */
      public String propertiesMap;
      public String lastOffLineTime;
      public List<HomepageElement> homepage = new java.util.ArrayList<HomepageElement>();

      public static class HomepageElement {
        public String property;
        public String propertyArea;
        public String propertyValue;
        public String propertyIcon;
        public String propertyContent;
      }

      public String devicePassword;
      /**
       * The field is initialised, so a device reply without p2pConfig still yields a non-null
       * object with null strings and zero ints. An explicit JSON null in the reply does replace it
       * with null.
       */
      public P2pConfig p2pConfig = new P2pConfig();

      public static class P2pConfig {
        public String account;
        public String password;
        public int type;
        public int port;
        /**
         * Each extra entry holds only a type and a port; account and password exist once, on the
         * enclosing P2pConfig.
         */
        public List<ExtP2pInfosElement> extP2pInfos = new java.util.ArrayList<ExtP2pInfosElement>();

        public static class ExtP2pInfosElement {
          public int type;
          public int port;
        }
      }

      public String deviceUsername;
      public String helpDoc;
      public List<ApListElement> apList = new java.util.ArrayList<ApListElement>();
      public List<ChannelListElement> channelList = new java.util.ArrayList<ChannelListElement>();
      public String catalogIcon;
      /**
       * The same rule as p2pConfig applies: an absent key keeps this empty instance, and
       * upgradePopInterval stays text rather than a number.
       */
      public UpgradePopInfo upgradePopInfo = new UpgradePopInfo();

      public static class UpgradePopInfo {
        public String popTitle;
        public String popContent;
        public String upgradePopInterval;
      }

      public List<ShortcutsElement> shortcuts = new java.util.ArrayList<ShortcutsElement>();

      /**
       * These are device-level shortcuts. ChannelListElement declares its own ShortcutsElement
       * with the same four fields, and the two types are not interchangeable in Java.
       */
      public static class ShortcutsElement {
        public String title;
        public String icon;
        public String action;
        public String showModel;
      }

      public String canBeUpgrade;
      public boolean supportAnHeng;
      public String alarmMode;

      public static class ApListElement {
        public String apId;
        public String apName;
        public String icon;
        public String status;
        public String shareToOthers;
        public String catalogIcon;
        public String state;
        public String role;
        public String rules;
        /**
         * Every AP entry carries its parent deviceId, as every channel entry does, so entries can
         * be used apart from their device.
         */
        public String deviceId;
      }

      public static class ChannelListElement {
        public String channelId;
        public String channelName;
        public String refs;
        public String status;
        public String shareToOthers;
        public String catalogIcon;
        public String role;
        public String productId;
        public String deviceId;
        public List<ShortcutsElement> shortcuts = new java.util.ArrayList<ShortcutsElement>();
        public String propertiesMap;
        public String lastOffLineTime;
        /**
         * Holds per-channel service rights and stays an empty instance when the reply omits
         * vasRights.
         */
        public VasRights vasRights = new VasRights();

        public static class VasRights {
          public String vasCurrentStatus;
          public String supportVasType;
          public String currentImouProtectGrade;
          public String vasCurrentType;
          public String isBindByOthers;
          public String autoRenewalStatus;
          public String startTime;
          public String endTime;
          public String cloudRecordSwitch;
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

        }

        /**
         * vas entries keep type, index and recordSaveDays as strings, so a JSON value of 7 is
         * stored as "7".
         */
        public List<VasElement> vas = new java.util.ArrayList<VasElement>();

        public static class VasElement {
          public String type;
          public String index;
          public String recordSaveDays;
        }

        public String mediaConfig;
        public String picUrl;
        public String picType;

        public static class ShortcutsElement {
          public String title;
          public String icon;
          public String action;
          public String showModel;
        }

        public String rules;
      }
    }
  }

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    @Override
    public void parseData(JSONObject data) {
      Gson gson = new Gson();
      try {
        // A failed parse only prints a stack trace. With this many typed fields, one bad value,
        // such as non-numeric text for canary, leaves data null for the whole page.
        this.data = gson.fromJson(data.toString(), ResponseData.class);
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }
  }

  public RequestData data;

  public HDBasicInfoQuery() {
    this.data = new RequestData();
  }

  public boolean build() {
    Gson gson = new Gson();
    return buildSaasApi("device.list.HDBasicInfoQuery", gson.toJson(this.data), "167274");
  }

  @Override
  public TelberenResponse createResponse() {
    return new Response();
  }

}
