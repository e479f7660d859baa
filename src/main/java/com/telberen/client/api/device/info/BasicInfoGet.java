/*
 * Fetches one device's detail record through device.info.BasicInfoGet. Callers set deviceId,
 * productId and groupControlFlg on data, and build() serializes them with Gson and passes them
 * with the code "206482" to the inherited buildSaasApi. The Response from createResponse() maps
 * the reply onto a deep tree of nested classes that mirrors its JSON: every field name must equal
 * its key, and lists and nested objects start initialized so absent keys give empty values instead
 * of null. A single mismatched type anywhere in the tree makes the whole parse fail, leaving data
 * null.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 获取设备配置信息
 *
 */
public class BasicInfoGet extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            /**
             * All three request fields are Strings and are dropped when null, so a call that sets
             * only deviceId "abc" sends {"deviceId":"abc"}.
             */
            public String deviceId;
            public String productId;
            public String groupControlFlg;
        }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return super.buildSaasApi("device.info.BasicInfoGet", gson.toJson(this.data), "206482");
    }

        public static class ResponseData{
            /**
             * Most scalar values are kept as the strings the reply sends. The int, long and
             * boolean fields read as 0 or false when their key is absent, so absence cannot be
             * told apart from a real 0 or false.
             */
            public String alarmMode;
            public String ownerNickname;
            public String helpDoc;
            public String canBeUpgrade;
            public String groupName;
            /**
             * This list holds ResponseData.ShortcutsElement, not the class of the same name nested
             * in ChannelListElement. They are separate types with identical fields.
             */
            public List<ShortcutsElement> shortcuts = new ArrayList<ShortcutsElement>();
            /**
             * Declared as a String, so the reply must carry it as a JSON string. If it came as an
             * object, Gson would throw JsonSyntaxException and the whole ResponseData would be
             * lost.
             */
            public String propertiesMap;
            public String role;
            public String name;
            public boolean supportAnHeng;
            public String refs;
            public String deviceUsername;
            public String icon;
            public String familyId;
            public String shareToOthers;
            public int multiView;
            public List<ApListElement> apList = new ArrayList<ApListElement>();
            public String originalCatalog;
            public String catalogIcon;
            public String modify;
            public String devicePassword;
            public String status;
            public int productChannelNum;
            public int channelNum;
            public String serverDeviceType;
            /**
             * p2pConfig and upgradePopInfo are created up front, so a reply that omits them still
             * leaves objects whose fields are null or 0. A JSON null for either replaces the
             * object with null.
             */
            public P2pConfig p2pConfig = new P2pConfig();
            public String vendor;
            public String familyName;
            public long groupId;
            public String catalog;
            public List<HomepageElement> homepage = new ArrayList<HomepageElement>();
            public UpgradePopInfo upgradePopInfo = new UpgradePopInfo();
            public String groupControlFlg;
            public long canary;
            public long ownerId;
            public String lastOffLineTime;
            public List<ChannelListElement> channelList = new ArrayList<ChannelListElement>();
            public String productId;
            public String deviceId;
            public String rules;
            public String roomName;
            public String mediaDisplayMode;
            public String expireTime;
            public long roomId;
            public String uuid;
            public String action;
            public static class ShortcutsElement{
                public String icon;
                public String showModel;
                public String action;
                public String viewId;
                public String title;
            }
            /**
             * Repeats many top-level names, such as groupId, roomName and status; each is filled
             * from the matching key inside its apList entry, independent of the top-level values.
             */
            public static class ApListElement{
                public String familyId;
                public String roomName;
                public String catalogIcon;
                public String rules;
                public String expireTime;
                public long groupId;
                public String state;
                public String groupName;
                public String icon;
                public long roomId;
                public String role;
                public String apId;
                public String apName;
                public String shareToOthers;
                public String deviceId;
                public String status;
            }
            /**
             * A missing port or type reads as 0, both here and in each extP2pInfos entry, which
             * carries just that pair.
             */
            public static class P2pConfig{
                public String account;
                public String password;
                public List<ExtP2pInfosElement> extP2pInfos = new ArrayList<ExtP2pInfosElement>();
                public int type;
                public int port;
                public static class ExtP2pInfosElement{
                    public int port;
                    public int type;
                }
            }
            public static class UpgradePopInfo{
                public String popTitle;
                public String popContent;
                public String upgradePopInterval;
            }
            public static class HomepageElement{
                public String propertyValue;
                public String propertyContent;
                public String propertyArea;
                public String propertyIcon;
                public String property;
            }
            /**
             * References to ShortcutsElement inside this class resolve by Java's scoping to
             * ChannelListElement.ShortcutsElement, and each channel entry gets its own initialized
             * lists and vasRights object.
             */
            public static class ChannelListElement{
                public String rules;
                public String picUrl;
                public String picType;
                public String lastOffLineTime;
                public String expireTime;
                public String propertiesMap;
                public String status;
                public String channelId;
                /**
                 * vasRightsList is a list, while vasRights is a single object created up front.
                 * Their inner element classes are distinct types even where names and fields
                 * match, so values must be copied field by field between them.
                 */
                public List<VasRightsListElement> vasRightsList = new ArrayList<VasRightsListElement>();
                public String refs;
                public String mediaConfig;
                public String shareToOthers;
                public String catalogIcon;
                public String deviceId;
                public List<VasElement> vas = new ArrayList<VasElement>();
                public List<ShortcutsElement> shortcuts = new ArrayList<ShortcutsElement>();
                public VasRights vasRights = new VasRights();
                public String role;
                public String productId;
                public String channelName;
                public List<DevExtInfoListElement> devExtInfoList = new ArrayList<DevExtInfoListElement>();
                public static class VasRightsListElement{
                    public String isBindByOthers;
                    public String currentImouProtectGrade;
                    public String vasCurrentStatus;
                    public List<VasSupportCommonRightsElement> vasSupportCommonRights = new ArrayList<VasSupportCommonRightsElement>();
                    public String cloudRecordSwitch;
                    public String endTime;
                    public String autoRenewalStatus;
                    public String vasCurrentStrategyType;
                    public String startTime;
                    public List<VasSupportRightsElement> vasSupportRights = new ArrayList<VasSupportRightsElement>();
                    public String channelNameIcon;
                    public String imouProtectIcon;
                    public String supportVasType;
                    public String vasCurrentType;
                    /**
                     * Its field order differs from VasRights.VasSupportCommonRightsElement, but
                     * Gson matches keys by name, not position, so order has no effect on parsing.
                     */
                    public static class VasSupportCommonRightsElement{
                        public String rightName;
                        public String isCurrentSupport;
                        public String rightPic;
                        public String rightType;
                        public String serviceType;
                    }
                    public static class VasSupportRightsElement{
                        public String imouProtectGrade;
                        public String isCurrentSupport;
                        public String rightName;
                        public String rightPic;
                        public String rightType;
                    }
                }
                public static class VasElement{
                    /**
                     * These are Strings, and Gson still accepts a JSON number for them by reading
                     * it as text, so "index":3 becomes "3".
                     */
                    public String index;
                    public String recordSaveDays;
                    public String type;
                }
                public static class ShortcutsElement{
                    public String icon;
                    public String showModel;
                    public String action;
                    public String viewId;
                    public String title;
                }
                public static class VasRights{
                    public String isBindByOthers;
                    public long roomId;
                    public String currentImouProtectGrade;
                    public String vasCurrentStatus;
                    public String roomName;
                    public long groupId;
                    public String cloudRecordSwitch;
                    public String endTime;
                    public String familyId;
                    public String autoRenewalStatus;
                    public String vasCurrentStrategyType;
                    public String startTime;
                    public List<VasSupportRightsElement> vasSupportRights = new ArrayList<VasSupportRightsElement>();
                    public String channelNameIcon;
                    public String imouProtectIcon;
                    public String groupName;
                    public List<VasSupportCommonRightsElement> vasSupportCommonRights = new ArrayList<VasSupportCommonRightsElement>();
                    public String supportVasType;
                    public String catalogIcon;
                    public String vasCurrentType;
                    public static class VasSupportRightsElement{
                        public String imouProtectGrade;
                        public String isCurrentSupport;
                        public String rightName;
                        public String rightPic;
                        public String rightType;
                    }
                    public static class VasSupportCommonRightsElement{
                        public String rightName;
                        public String isCurrentSupport;
                        public String rightPic;
                        public String rightType;
                        public String serviceType;
                    }
                }
                public static class DevExtInfoListElement{
                    /**
                     * canPay is the only boolean here and defaults to false when the key is
                     * absent.
                     */
                    public String strategyType;
                    public boolean canPay;
                    public String transParam;
                }
            }
        }

        @Override
        public TelberenResponse createResponse() {
            return new Response();
        }

        public static class Response extends SaasApiResponse {
            public ResponseData data;

            @Override
            public void parseData(JSONObject dataJson){
                Gson gson = new Gson();
                try {
                    // Gson builds each nested class through its implicit no-arg constructor, which
                    // is what runs the list and object initializers throughout the tree.
                    this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
    //@formatter:on
}
