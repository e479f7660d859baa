/*
 * Fetches the details of one unbind application by its numeric id through buildSaasApi and maps
 * the reply into typed String fields with Gson. A caller sets data.applyId and then calls build(),
 * which serializes data at that moment, so changes made after build() are not sent.
 * createResponse() hands out a fresh Response, whose parseData turns the reply JSONObject into
 * ResponseData.
 */
package com.telberen.client.api.device.unbindapply;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UnbindDetailsInfoById extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi(
                "device.unbindapply.UnbindDetailsInfoById",
                new Gson().toJson(this.data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {

        /**
         * A long defaults to 0 and Gson always writes primitives, so an unset id is sent as
         * {"applyId":0} rather than left out.
         */
        public long applyId;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // Reply keys with no matching field are ignored, and String fields with no key in
                // the reply stay null.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Malformed JSON or a type mismatch (JsonSyntaxException is a JsonParseException)
                // is only printed, so data keeps its prior value, which is null for a new
                // Response.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /** 申请人 */
        public String applicant;

        /** 申请人手机号 */
        public String phoneNum;

        public String deviceCode;

        /** 申请人签名 */
        public String signaturePic;

        /** 设备照片 */
        public String devicePic;

        /** 申请人身份证正面 */
        public String idcardFrontPic;

        /** 申请人身份证反面 */
        public String idcardBackPic;
    }
}
