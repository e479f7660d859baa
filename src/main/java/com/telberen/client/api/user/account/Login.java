package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @brief 登录
 */
public class Login extends SaasApiRequest {

    /* 请求参数
     */
    public static class RequestData {
        /**
         * A primitive is always sent. If it is never set, the body is {"timezoneOffset":0}.
         */
        public int timezoneOffset;  // = "时区偏移"
    }

    /* 回复参数
     */
    public static class ResponseData {
        public String nickname;  // = "昵称"
        public String email;  // = "邮箱"
        public String phone;  // = "手机号"
        public String avatarMD5;  // = "头像MD5"
        public String avatarUrl;  // = "头像地址，需要登录权限"
        public boolean hasPwd;  // = "true"
        public String entryUrl;  // = "用户路由"
        public String areaCode;  // = "区号"
        /**
         * When the key is absent, Gson keeps this initializer, so the list is empty rather than
         * null. An explicit JSON null still replaces it with null.
         */
        public List<ThirdAccountsElement> thirdAccounts = new ArrayList<ThirdAccountsElement>();
        /**
         * If the key is missing this reads 0, which is none of the listed roles.
         */
        public int role;  // = "用户角色  （1 普通用户，2 正式体验用户，3 非正式体验用户）"
        public String country;  // = "用户所在地区"
        public String twoStepVerifyState;  // = "on: 两步验证开；off: 两步验证关"
        public String twoStepVerifyAccount;  // = "两步验证的账号"
        public boolean terminalManageAlert;  // = "true false 第一次登录开启 之后关闭 "
        public boolean terminalManageState;  // = "true false 该帐号下终端是否开启认证"
        public String twoStepAreaCode;  // = "两步验证的区号（如果有的话）"
        public long userId;  // = "用户id,同一账号一般不变"
        /**
         * As with thirdAccounts, an absent key leaves an empty MqttServer whose two addresses are
         * null.
         */
        public MqttServer mqttServer = new MqttServer();
        /**
         * This is a string, not a boolean, so compare it with "0" or "1".
         */
        public String cloudStorageShow;  // = "0 隐藏 1 显示"
        public String iotEntryUrlV2;  // = "iot V2版中控服务地址"
        public String entryUrlV2;  // = "保存服务器路由地址，断网了也能用"
        public long label;  // = "用户标签"
        public long labelTwo;  // = "用户标签2"
        public boolean existWeixinRelation;  // = "true false"
        public String countryName;  // = "用户所在地区"

        /**
         * @brief 信息
         */
        public static class ThirdAccountsElement {
            public String nickname;  // = "昵称"
            public String type;  // = "第三方账号类型"
        }

        /**
         * @brief mqtt服务器
         */
        public static class MqttServer {
            public String tcpAddr;  // = "TCP长连接地址"
            public String sslAddr;  // = "SSL TCP长连接地址"
        }

    }

    /**
     * 回复类
     */
    public static class Response extends SaasApiResponse {
        /* 回复参数
        */
        public ResponseData data;

        /**
         * @brief 解析回复消息内容
         * @param response 回复内容
         */
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // On a parse error the stack trace is printed and data stays null for a fresh
                // Response. Check it before reading any field.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /* 请求参数
        */
    public RequestData data = new RequestData();

    /**
     * @brief 创建回复类
     * @return 回复对象
     */
    public TelberenResponse createResponse() {
        return new Response();
    }

    /**
     * @brief 打包消息
     * @return 是否成功
     */
    public boolean build() {
        return buildSaasApi("user.account.Login", new Gson().toJson(data), "198828");
    }
}
