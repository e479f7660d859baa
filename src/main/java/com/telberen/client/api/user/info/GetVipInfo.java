/*
 * Builds the user.info.GetVipInfo call, whose request holds only _nouse, and maps the reply into
 * the vip fields, remindDesc, remindDescMoney and userId. build() serializes data with Gson when
 * it runs. createResponse() supplies the Response whose parseData fills data.
 */
package com.telberen.client.api.user.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetVipInfo extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.info.GetVipInfo", new Gson().toJson(data), "114562");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public int _nouse;
    }

    public static class ResponseData {
        /**
         * Like vipStatus and vipLevel, this int reads 0 when the reply omits it. A non-integer
         * number such as 1.5 makes Gson throw JsonSyntaxException, which parseData catches.
         */
        public int remindDescMoney;
        public int vipStatus;
        /**
         * vip等级
         */
        public int vipLevel;
        public String remindDesc;
        /**
         * 用户id
         */
        public long userId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
