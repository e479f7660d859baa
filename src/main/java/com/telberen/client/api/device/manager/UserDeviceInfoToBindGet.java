/*
 * Request for the device.manager.UserDeviceInfoToBindGet call, which identifies a device by ID,
 * product, model, IMEI or barcode. build() serializes the filled RequestData with Gson and passes
 * it to buildSaasApi. createResponse() returns a Response that maps the reply onto the wide
 * ResponseData. That covers existence and bindability flags, model details, network ports, TLS
 * settings, Wi-Fi configuration modes and the suggested next step.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取设备绑定时所需的信息
 */
public class UserDeviceInfoToBindGet extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;//扫描二维码或者手动输入设备ID
        public String productId;
        /**
         * Sent as a String flag, so set "0" or "1". If it is left null, Gson drops the key from
         * the JSON.
         */
        public String unexistDevice;//0――需要判断linkserver上是否已经存在该设备 1――不需要判断
        public String deviceCodeModel;
        public String deviceModelName;
        /**
         * IMEI串号
         */
        public String imeiCode;
        /**
         * 设备条形码
         */
        public String ncCode;
    }

    public static class ResponseData {
        /**
         * Every flag and port here is a String. A check therefore reads as "1".equals(canBeBind),
         * and a port such as rtspPort needs Integer.parseInt before numeric use. A key absent from
         * the reply leaves its field null.
         */
        public String deviceExist;//设备存在标志 0 不存在  1 存在
        public String canBeBind;//可否被绑定 0-不可绑定; 1-可绑定
        public String userAccount;//用户账号
        public String accessType;//接入方式
        public String modelName;//设备型号代码
        public String deviceModelNameAlias;//设备型号别名
        public String deviceModelPic;//设备型号图片
        public String catalog;//设备型号按钮归属1/2/3分别属于我的设备，安全设备，控制设备
        public String httpPort;//httpPort
        public String privateMediaPort;//MPP端口
        public String rtspPort;//rtspPort
        public String port;//port
        public String tlsEnable;//tlsEnable
        public String tlsPrivatePort;//tlsPrivatePort
        public String bindStatus;//设备绑定状态 0 表示尚未加入家庭  1 已加入家庭
        public String ability;//设备能力集
        public String code;//设备code码
        public String type;//设备类型：0 IPC、 1 NVR 、2单摄像时，会有特殊处理
        public String brand;//设备品牌 i3 、 Linux、 Kimine
        public String deviceType;//设备类型  0 未知、1wifi摄像头、2 摄像头、3 NVR
        public String channelNum;//设备最大通道数
        public String deviceCategory;//设备类别（只暴露SMARTHOME出来）  1が移动宝宝、2が智能摄像机、3が移动测光、4が洗衣机、5が空调、6が电晾衣机、7が窗帘、8が电灯、9が电源开关、10が冰箱、12烟感器、13が碎玻璃
        public String watchSetupVideoUrl;//观看视频教程的链接
        public String defaultCommunication;//设备通信接口类型
        public String wifiTransferMode;//设备WIFI传输模式，目前分配只有：命令模式，VU模式
        public String wifiConfigModeOptional;//*设备支持的WIFI配置插件  即连接到linkserver后可以进行的配置方式
        public String wifiConfigMode;//*设备的WIFI配置命令模式 即设备在AP状态或者未连接到互联网时推荐的初次配网方式
        public String nextStep;//cloudStorage-需要进行云服务购买，可进入WEB挑选相应的云服务；noPayService-无需进行增值服务购买，可以等待授权；
        public String deviceModel;
        public String family;
        public String status;
        /**
         * Starts as an empty list, and Gson keeps that list when the reply has no
         * bindProcessConfig key. In that case callers can iterate without a null check.
         */
        public List<String> bindProcessConfig = new ArrayList<>();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // A malformed reply only prints the stack trace, leaving data null on a fresh
                // Response.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    public UserDeviceInfoToBindGet() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.UserDeviceInfoToBindGet", gson.toJson(data), "203476");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
