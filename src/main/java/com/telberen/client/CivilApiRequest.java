/*
 * Prepares a JSON POST to a remote method and signs it with custom x-hs-* headers. buildCivilApi
 * wraps the caller's parameters with client details from the environment and stores method, URI,
 * body and content type on the request. Both sign overloads fill an HttpHsSignature with the
 * request method, path, optional client-UA block, versions, body MD5, username, a random nonce and
 * a date, then either attach the results as connection headers or return them as a header text
 * block. Since the signature covers the MD5 of getBody(), buildCivilApi has to run before either
 * sign call.
 */
package com.telberen.client;

import com.telberen.signature.HttpHsSignature;
import com.telberen.utils.Base64;
import com.telberen.utils.Utils;

import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CivilApiRequest extends TelberenRequest {
    /**
     * Taken from the environment once per request and used only for the debug line written after
     * signing.
     */
    private BaseLogger logger;

    public CivilApiRequest() {
        this.logger = TelberenClientEnvironment.getLogger();
    }

    public boolean buildCivilApi(String method, JSONObject params) {
        String paramsJson;
        // A null parameter object becomes "{}", so the data field is then an empty object.
        if (params == null) {
            paramsJson = (new JSONObject()).toString();
        } else {
            paramsJson = params.toString();
        }
        return this.buildCivilApi(method, paramsJson);
    }

    /**
     * Returns false and leaves method, URI and body unset when params is not JSON object text; for
     * example "[1]" makes new JSONObject throw.
     */
    public boolean buildCivilApi(String method, String params) {
        JSONObject retObj = new JSONObject();

        try {
            retObj.put("clientType", TelberenClientEnvironment.getClientType());
            retObj.put("clientMac", TelberenClientEnvironment.getClientMac());
            retObj.put("clientPushId", TelberenClientEnvironment.getClientPushId());
            retObj.put("clientVersion", TelberenClientEnvironment.getClientVersion());
            // Timezone and ttid are optional and are written only when the environment provides
            // them.
            if (TelberenClientEnvironment.getClientTimezone() != null) {
                retObj.put("clientTimezone", TelberenClientEnvironment.getClientTimezone());
            }

            if (TelberenClientEnvironment.getClientUaTTid() != null) {
                retObj.put("ttid", TelberenClientEnvironment.getClientUaTTid());
            }

            retObj.put("project", TelberenClientEnvironment.getProject());
            retObj.put("method", method);
            // Parsed back into an object so data is nested JSON, not a quoted string.
            JSONObject dataObj = new JSONObject(params);
            retObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        this.setMethod(Method.POST);
        // The path is the environment prefix followed directly by the method name, with no
        // separator added.
        this.setUri(TelberenClientEnvironment.getPrefixUri() + method);
        this.setBody(retObj.toString());
        this.setContentType("application/json");
        return true;
    }

    @Override
    public boolean sign(HttpURLConnection conn, String username, String password, String date, String sessionId, String requestId) {
        HttpHsSignature sign = new HttpHsSignature();
        sign.setMethod(conn.getRequestMethod());

        try {
            // The raw path and query are used, so percent-escapes are signed exactly as they will
            // be sent.
            sign.setUriPath(conn.getURL().toURI().getRawPath());
            sign.setUriQuery(conn.getURL().toURI().getRawQuery());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }

        // The UA block is built when any of these five values differs from "", and a null value
        // counts as different.
        if (!"".equals(TelberenClientEnvironment.getClientUaClientType()) || !"".equals(TelberenClientEnvironment.getClientUaClientVersion()) || !"".equals(TelberenClientEnvironment.getClientUaClientOV()) || !"".equals(TelberenClientEnvironment.getClientUaTerminalModel()) || !"".equals(TelberenClientEnvironment.getClientUaTerminalId())) {
            JSONObject retObj = new JSONObject();

            try {
                retObj.put("clientType", TelberenClientEnvironment.getClientUaClientType());
                retObj.put("clientVersion", TelberenClientEnvironment.getClientUaClientVersion());
                retObj.put("clientOV", TelberenClientEnvironment.getClientUaClientOV());
                retObj.put("terminalModel", TelberenClientEnvironment.getClientUaTerminalModel());
                retObj.put("terminalId", TelberenClientEnvironment.getClientUaTerminalId());
                // Brand, ttid and terminal name need only be non-null; country, user label and
                // dark mode must also be non-empty.
                if (TelberenClientEnvironment.getClientUaTerminalBrand() != null) {
                    retObj.put("terminalBrand", TelberenClientEnvironment.getClientUaTerminalBrand());
                }

                if (TelberenClientEnvironment.getClientUaTTid() != null) {
                    retObj.put("ttid", TelberenClientEnvironment.getClientUaTTid());
                }

                if (TelberenClientEnvironment.getClientUaTerminalName() != null) {
                    retObj.put("terminalName", TelberenClientEnvironment.getClientUaTerminalName());
                }

                if (TelberenClientEnvironment.getClientUaCountry() != null && !"".equals(TelberenClientEnvironment.getClientUaCountry())) {
                    retObj.put("country", TelberenClientEnvironment.getClientUaCountry());
                }

                if (TelberenClientEnvironment.getClientUaUserLabel() != null && !"".equals(TelberenClientEnvironment.getClientUaUserLabel())) {
                    retObj.put("userLabel", TelberenClientEnvironment.getClientUaUserLabel());
                }

                if (TelberenClientEnvironment.getClientUaDarkMode() != null && !"".equals(TelberenClientEnvironment.getClientUaDarkMode())) {
                    retObj.put("darkMode", TelberenClientEnvironment.getClientUaDarkMode());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

            // The UA JSON is Base64-encoded so it can travel as a single header value.
            sign.setClientUaInfo(Base64.encode(retObj.toString().getBytes()));
        }

        if ("" != TelberenClientEnvironment.getOldvAppid()) {
            sign.setOldvAppid(TelberenClientEnvironment.getOldvAppid());
        }

        if ("" != TelberenClientEnvironment.getOldvProject()) {
            sign.setOldvProject(TelberenClientEnvironment.getOldvProject());
        }

        // API version, body digest, username and nonce feed into the signature as well as into the
        // headers.
        sign.setVersion(TelberenClientEnvironment.getApiVersion());
        // Hashes the body as it stands now, so changing the body after signing breaks the match.
        sign.setContentMd5(Utils.md5hex(this.getBody()));
        sign.setUsername(username);
        // A fresh 32-character nonce on each call, so no two signatures share one.
        sign.setNonceCode(Utils.randomString(32));
        // With no date given, the current time is formatted once and that same string is sent, so
        // the header matches what was signed; a given date is used verbatim.
        if (date == null) {
            sign.setDate(new Date());
            date = sign.getDateString();
        } else {
            sign.setDateString(date);
        }

        try {
            // Any exception here, including from adding headers once the connection is already
            // open, makes the method return false.
            String signature = sign.sign(password);
            conn.addRequestProperty("x-hs-apiver", sign.getVersion());
            // Appid, project and client-UA headers are sent only when non-empty.
            if (sign.getOldvAppid().length() > 0) {
                conn.addRequestProperty("x-hs-appid", sign.getOldvAppid());
            }

            if (sign.getOldvProject().length() > 0) {
                conn.addRequestProperty("x-hs-project", sign.getOldvProject());
            }

            if (sign.getClientUaInfo().length() > 0) {
                conn.addRequestProperty("x-hs-client-ua", sign.getClientUaInfo());
            }

            // These five headers are sent on every successful call.
            conn.addRequestProperty("x-hs-username", sign.getUsername());
            conn.addRequestProperty("x-hs-signature", signature);
            conn.addRequestProperty("x-hs-contentmd5", sign.getContentMd5());
            conn.addRequestProperty("x-hs-nonce", sign.getNonceCode());
            conn.addRequestProperty("x-hs-date", date);
            this.logger.d("rest request uri:" + this.getUri() + ", client-ua:" + sign.getClientUaInfo());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String sign(String uri, String method, String username, String password, String date, String sessionId, String requestId) {
        HttpHsSignature sign = new HttpHsSignature();
        sign.setMethod(method);
        sign.setUriPath(uri);
        // No query string takes part in this signature.
        sign.setUriQuery(null);
        if (!"".equals(TelberenClientEnvironment.getClientUaClientType()) || !"".equals(TelberenClientEnvironment.getClientUaClientVersion()) || !"".equals(TelberenClientEnvironment.getClientUaClientOV()) || !"".equals(TelberenClientEnvironment.getClientUaTerminalModel()) || !"".equals(TelberenClientEnvironment.getClientUaTerminalId())) {
            JSONObject retObj = new JSONObject();

            try {
                retObj.put("clientType", TelberenClientEnvironment.getClientUaClientType());
                retObj.put("clientVersion", TelberenClientEnvironment.getClientUaClientVersion());
                retObj.put("clientOV", TelberenClientEnvironment.getClientUaClientOV());
                retObj.put("terminalModel", TelberenClientEnvironment.getClientUaTerminalModel());
                retObj.put("terminalId", TelberenClientEnvironment.getClientUaTerminalId());
                if (TelberenClientEnvironment.getClientUaTerminalBrand() != null) {
                    retObj.put("terminalBrand", TelberenClientEnvironment.getClientUaTerminalBrand());
                }

                if (TelberenClientEnvironment.getClientUaTTid() != null) {
                    retObj.put("ttid", TelberenClientEnvironment.getClientUaTTid());
                }

                if (TelberenClientEnvironment.getClientUaTerminalName() != null) {
                    retObj.put("terminalName", TelberenClientEnvironment.getClientUaTerminalName());
                }

                if (TelberenClientEnvironment.getClientUaCountry() != null && !"".equals(TelberenClientEnvironment.getClientUaCountry())) {
                    retObj.put("country", TelberenClientEnvironment.getClientUaCountry());
                }

                if (TelberenClientEnvironment.getClientUaUserLabel() != null && !"".equals(TelberenClientEnvironment.getClientUaUserLabel())) {
                    retObj.put("userLabel", TelberenClientEnvironment.getClientUaUserLabel());
                }

                if (TelberenClientEnvironment.getClientUaDarkMode() != null && !"".equals(TelberenClientEnvironment.getClientUaDarkMode())) {
                    retObj.put("darkMode", TelberenClientEnvironment.getClientUaDarkMode());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // JSON failure yields "" rather than null, so callers test for an empty result.
                return "";
            }

            sign.setClientUaInfo(Base64.encode(retObj.toString().getBytes()));
        }

        if ("" != TelberenClientEnvironment.getOldvAppid()) {
            sign.setOldvAppid(TelberenClientEnvironment.getOldvAppid());
        }

        if ("" != TelberenClientEnvironment.getOldvProject()) {
            sign.setOldvProject(TelberenClientEnvironment.getOldvProject());
        }

        sign.setVersion(TelberenClientEnvironment.getApiVersion());
        sign.setContentMd5(Utils.md5hex(this.getBody()));
        sign.setUsername(username);
        sign.setNonceCode(Utils.randomString(32));
        if (date == null) {
            sign.setDate(new Date());
            date = sign.getDateString();
        } else {
            sign.setDateString(date);
        }

        try {
            String signature = sign.sign(password);
            // Each header is written as "name: value" followed by CRLF, e.g. "x-hs-apiver: " plus
            // the version plus "\r\n".
            String retStr = "";
            retStr = retStr + "x-hs-apiver: ";
            retStr = retStr + sign.getVersion();
            retStr = retStr + "\r\n";
            if (sign.getOldvAppid().length() > 0) {
                retStr = retStr + "x-hs-appid: ";
                retStr = retStr + sign.getOldvAppid();
                retStr = retStr + "\r\n";
            }

            if (sign.getOldvProject().length() > 0) {
                retStr = retStr + "x-hs-project: ";
                retStr = retStr + sign.getOldvProject();
                retStr = retStr + "\r\n";
            }

            if (sign.getClientUaInfo().length() > 0) {
                retStr = retStr + "x-hs-client-ua: ";
                retStr = retStr + sign.getClientUaInfo();
                retStr = retStr + "\r\n";
            }

            retStr = retStr + "x-hs-username: ";
            retStr = retStr + sign.getUsername();
            retStr = retStr + "\r\n";
            retStr = retStr + "x-hs-signature: ";
            retStr = retStr + signature;
            retStr = retStr + "\r\n";
            retStr = retStr + "x-hs-contentmd5: ";
            retStr = retStr + sign.getContentMd5();
            retStr = retStr + "\r\n";
            retStr = retStr + "x-hs-nonce: ";
            retStr = retStr + sign.getNonceCode();
            retStr = retStr + "\r\n";
            // The date line comes last and gets no trailing CRLF.
            retStr = retStr + "x-hs-date: ";
            retStr = retStr + date;
            this.logger.d("rest request uri:" + this.getUri() + ", client-ua:" + sign.getClientUaInfo());
            return retStr;
        } catch (Exception e) {
            e.printStackTrace();
            // Any signing failure also yields "".
            return "";
        }
    }
}
