/*
 * Queries one page of devices with full detail. The caller sets offset, limit, transferStr and the
 * optional group, room and family filters, then calls build, which serializes data with Gson for
 * device.list.BasicInfoQuery. parseData maps the reply onto deviceList plus hasNextPage and a
 * transferStr of the same name as the request's field. Each device nests access points, channels,
 * value-added rights, shortcuts, peer settings and upgrade prompt text. Every Java field name must
 * equal its JSON key, because the plain new Gson() applies no naming policy.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BasicInfoQuery extends SaasApiRequest {
    
    public RequestData data= new RequestData();
    
    public static class RequestData{
    
        /**
         * offset and limit are primitives, so they are always sent. With neither set the body
         * starts {"offset":0,"limit":0}.
         */
        public long offset;
    
        public int limit;
    
        /**
         * Left out of the JSON while null, so a first request simply omits it.
         */
        public String transferStr;
    
        /**
         * The three filters are Strings here, but the response declares groupId and roomId as
         * long, so copying a value from a reply into a new request needs a conversion.
         */
        public String groupId;
    
        public String roomId;
    
        public String familyId;
    }
    
    
    public boolean build(){
        return buildSaasApi("device.list.BasicInfoQuery",new Gson().toJson(data),"199828");
    }
    
    
    public TelberenResponse createResponse() {
        return new Response();
    }
    
    public static class Response extends SaasApiResponse{
    
        public ResponseData data;
        
        @Override
        public void parseData(JSONObject dataJson) {
            
            Gson gson=new Gson();
            try{
                // A mismatched type anywhere in this deep tree throws from fromJson and is caught
                // here, so one bad field leaves the whole data null instead of a partly filled
                // object.
                this.data=gson.fromJson(dataJson.toString(),ResponseData.class);
                           
        
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }
    
    public static class ResponseData{
    
        /**
         * Empty, not null, when the reply lacks the key, because Gson keeps the initializer.
         */
        public List<DeviceListElement> deviceList=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement>();
        
        /**
         * One device. Its nested lists and objects below are pre-initialized, so absent keys yield
         * empty containers, and Gson ignores any reply keys with no matching field.
         */
        public static class DeviceListElement{
        
            public String deviceId;
        
            public String catalog;
        
            public String catalogIcon;
        
            public String productId;
        
            /**
             * Both are ints, so a missing key reads as 0, which can't be told apart from a real
             * zero.
             */
            public int channelNum;
        
            public int productChannelNum;
        
            public String vendor;
        
            public String deviceUsername;
        
            public String devicePassword;
        
            public String streamEntryAddrV3;
        
            public String streamEntryAddrV4;
        
            public String status;
        
            public String lastOffLineTime;
        
            /**
             * Kept as long; an int field could not hold values past about 2.1 billion.
             */
            public long createTime;
        
            public long canary;
        
            public int multiView;
        
            public String alarmMode;
        
            public String canBeUpgrade;
        
            public String originalCatalog;
        
            public String name;
        
            public String icon;
        
            /**
             * A long here although the request sends groupId as a String; the same holds for
             * roomId below.
             */
            public long groupId;
        
            public String serverDeviceType;
        
            public String uuid;
        
            public String familyId;
        
            public String familyName;
        
            public long roomId;
        
            public String roomName;
        
            public String groupControlFlg;
        
            public String shareToOthers;
        
            public String ownerNickname;
        
            public String role;
        
            public String groupName;
        
            public String rules;
        
            /**
             * Device-level rows of property text; every field is a String, whatever the reply
             * sends.
             */
            public List<HomepageElement> homepage=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.HomepageElement>();
            
            public static class HomepageElement{
            
                public String propertyIcon;
            
                public String property;
            
                public String propertyContent;
            
                public String propertyArea;
            
                public String propertyValue;
            }	
            /**
             * Pre-built, so checking it for null never tells whether the reply contained
             * p2pConfig; its int fields read 0 when absent.
             */
            public P2pConfig p2pConfig=new P2pConfig();
        
            public static class P2pConfig{
            
                public int type;
            
                public String account;
            
                public String password;
            
                public int port;
            
                /**
                 * Nested one level below p2pConfig and also pre-built empty.
                 */
                public List<ExtP2pInfosElement> extP2pInfos=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.P2pConfig.ExtP2pInfosElement>();
                
                public static class ExtP2pInfosElement{
                
                    public int type;
                
                    public int port;
                }	
            }
            /**
             * Defaults to false when the key is missing, so false and absent look the same.
             */
            public boolean supportAnHeng;
        
            /**
             * Access points under the device; roomId and groupId are long here, as on the device.
             */
            public List<ApListElement> apList=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.ApListElement>();
            
            public static class ApListElement{
            
                public String apId;
            
                public String apName;
            
                public String catalogIcon;
            
                public String icon;
            
                public String status;
            
                public String state;
            
                public String deviceId;
            
                public String familyId;
            
                public long roomId;
            
                public String roomName;
            
                public long groupId;
            
                public String groupName;
            
                public String rules;
            
                public String shareToOthers;
            
                public String role;
            }	
            /**
             * Channels of the device, each carrying its own rights, shortcuts and vas entries.
             */
            public List<ChannelListElement> channelList=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.ChannelListElement>();
            
            public static class ChannelListElement{
            
                public String channelId;
            
                public String channelName;
            
                public String catalogIcon;
            
                public String picUrl;
            
                public String picType;
            
                public String deviceId;
            
                public String productId;
            
                public String mediaConfig;
            
                /**
                 * The element declares mediaConfig, propertiesMap, rules and refs as Strings. If
                 * the reply sends a JSON object or array under such a key, fromJson throws and
                 * parseData drops the whole result.
                 */
                public String propertiesMap;
            
                public String status;
            
                public String lastOffLineTime;
            
                public String familyId;
            
                public long roomId;
            
                public String roomName;
            
                public long groupId;
            
                public String groupName;
            
                public String rules;
            
                public String refs;
            
                public String shareToOthers;
            
                public String role;
            
                /**
                 * A list of rights records, and vasRights below is a single record of the same
                 * shape, so both may need reading.
                 */
                public List<VasRightsListElement> vasRightsList=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.ChannelListElement.VasRightsListElement>();
                
                public static class VasRightsListElement{
                
                    public String vasCurrentStatus;
                
                    public String cloudRecordSwitch;
                
                    public String vasCurrentType;
                
                    public String vasCurrentStrategyType;
                
                    public String imouProtectIcon;
                
                    public String startTime;
                
                    public String endTime;
                
                    public String channelNameIcon;
                
                    /**
                     * This class is separate from the VasSupportCommonRightsElement of the same
                     * name inside VasRights, so a field added to one must be added to the other by
                     * hand.
                     */
                    public List<VasSupportCommonRightsElement> vasSupportCommonRights=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.ChannelListElement.VasRightsListElement.VasSupportCommonRightsElement>();
                    
                    public static class VasSupportCommonRightsElement{
                    
                        public String rightName;
                    
                        public String rightPic;
                    
                        public String rightType;
                    
                        public String serviceType;
                    
                        public String isCurrentSupport;
                    }	
                    /**
                     * Same case: it has the same fields as VasRights.VasSupportRightsElement but
                     * is a separate type.
                     */
                    public List<VasSupportRightsElement> vasSupportRights=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.ChannelListElement.VasRightsListElement.VasSupportRightsElement>();
                    
                    public static class VasSupportRightsElement{
                    
                        public String rightPic;
                    
                        public String rightType;
                    
                        public String isCurrentSupport;
                    
                        public String imouProtectGrade;
                    
                        public String rightName;
                    }	
                    public String isBindByOthers;
                
                    public String supportVasType;
                
                    public String currentImouProtectGrade;
                
                    public String autoRenewalStatus;
                }	
                /**
                 * A single record, pre-built, so it is never null after parsing even when the
                 * reply omits it.
                 */
                public VasRights vasRights=new VasRights();
            
                public static class VasRights{
                
                    public String vasCurrentStatus;
                
                    public String cloudRecordSwitch;
                
                    public String vasCurrentType;
                
                    public String vasCurrentStrategyType;
                
                    public String imouProtectIcon;
                
                    public String startTime;
                
                    public String endTime;
                
                    public String channelNameIcon;
                
                    public List<VasSupportCommonRightsElement> vasSupportCommonRights=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.ChannelListElement.VasRights.VasSupportCommonRightsElement>();
                    
                    public static class VasSupportCommonRightsElement{
                    
                        public String rightName;
                    
                        public String rightPic;
                    
                        public String rightType;
                    
                        public String serviceType;
                    
                        public String isCurrentSupport;
                    }	
                    public List<VasSupportRightsElement> vasSupportRights=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.ChannelListElement.VasRights.VasSupportRightsElement>();
                    
                    public static class VasSupportRightsElement{
                    
                        public String rightPic;
                    
                        public String rightType;
                    
                        public String isCurrentSupport;
                    
                        public String imouProtectGrade;
                    
                        public String rightName;
                    }	
                    public String isBindByOthers;
                
                    public String supportVasType;
                
                    public String currentImouProtectGrade;
                
                    public String autoRenewalStatus;
                }	
                /**
                 * index and recordSaveDays are Strings, so any numeric use needs parsing by the
                 * caller.
                 */
                public List<VasElement> vas=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.ChannelListElement.VasElement>();
                
                public static class VasElement{
                
                    public String type;
                
                    public String index;
                
                    public String recordSaveDays;
                }	
                /**
                 * Channel-level shortcuts. This class is separate from the device-level
                 * ShortcutsElement further down, which also has identify.
                 */
                public List<ShortcutsElement> shortcuts=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.ChannelListElement.ShortcutsElement>();
                
                public static class ShortcutsElement{
                
                    public String title;
                
                    public String action;
                
                    public String showModel;
                
                    public String icon;
                
                    public String viewId;
                }	
            }
            /**
             * Device fields continue after the nested classes; Gson matches by name, so their
             * place in the class does not matter.
             */
            public String action;
        
            public String refs;
        
            public String propertiesMap;
        
            public String helpDoc;
        
            public String modify;
        
            /**
             * Pre-built, so it is non-null even when the reply has no upgrade prompt; forceUpgrade
             * then reads false.
             */
            public UpgradePopInfo upgradePopInfo=new UpgradePopInfo();
        
            public static class UpgradePopInfo{
            
                public boolean forceUpgrade;
            
                /**
                 * A String even though the name suggests a number, so callers parse it themselves.
                 */
                public String upgradePopInterval;
            
                public String popTitle;
            
                public String popContent;
            }
            
            
            public String mediaDisplayMode;
        
            /**
             * Device-level shortcuts, the only ShortcutsElement with identify.
             */
            public List<ShortcutsElement> shortcuts=new ArrayList<BasicInfoQuery.ResponseData.DeviceListElement.ShortcutsElement>();
            
            public static class ShortcutsElement{
            
                public String identify;
            
                public String action;
            
                public String title;
            
                public String icon;
            
                public String showModel;
            
                public String viewId;
            }	
        }
        
        /**
         * False when the reply omits it, the same value as a real last page.
         */
        public boolean hasNextPage;
    
        /**
         * Null when absent; Gson leaves out null fields only when serializing, so this value has
         * to be copied into the next request by hand.
         */
        public String transferStr;
    }	
    
    
}
