/*
 * Lists the payment providers the server offers, each with a name, an id, display text and a sort
 * order. The request carries no real input: build() serializes the placeholder RequestData. The
 * Response from createResponse() maps the reply's payInfo array into PayInfoElement objects.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取支持的支付方式列表
 */
public class GetPayTypeList extends SaasApiRequest {

    public RequestData data;

    public GetPayTypeList() {
        data = new RequestData();
    }

    public static class RequestData {
        /**
         * An int field is always serialized, so the request body is {"_nouse":0}.
         */
        public int _nouse;
    }

    public static class ResponseData {
        /**
         * Gson builds ResponseData through its no-argument constructor, so the list is empty
         * rather than null when the reply has no payInfo key. Elements keep the server's order;
         * sort by sort, ascending, to get display order.
         */
        public List<PayInfoElement> payInfo = new ArrayList<>();

        public static class PayInfoElement {
            /**
             * 支付方式名字, 支持的支付方式有paypal, stripe
             */
            public String apiKey;
            /**
             * 支付方式ID, 1:paypal, 2:stripe
             */
            public String payAppId;
            /**
             * 前端显示用, 前端登录方式后台(sys.cfg.json)配置, 逗号分隔 or iso639-1中的地区代码   (Paypal, Stripe)
             */
            public String displayName;
            /**
             * 排序优先级,小的在前面
             */
            public int sort;

        }
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("strategy.pay.GetPayTypeList", new Gson().toJson(data), "48021");
    }

}
