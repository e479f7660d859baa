/*
 * Setters collect the parts of a request: method, URI, date, nonce, user, session and client
 * headers. Then sign, signSaas or signLcdSaas joins a chosen subset into a newline-separated
 * string and returns its HMAC. Every setter must run before the sign call, because the sign
 * methods only read fields. setUri and setUriQuery rewrite the query into URL-encoded pairs sorted
 * by key. setDateString learns a clock offset from a server date and stores it in LCSign, and
 * later setDate calls add it when auto timing is on.
 */
package com.lc.lib.http.http;

import android.text.TextUtils;
import android.util.Base64;

import com.lc.lib.http.constant.HttpConfig;
import com.lc.sign.jni.HttpBase64;
import com.lc.sign.jni.LCSign;
import com.lc.stl.util.encrypt.MD5;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HTTP请求签名类
 **/

public class LCHttpSignature {
    private String mUri;
    private String mMethod;
    private String mVersion;
    private String mUsername;
    private String mDateString;
    private Date mDate;
    private String mNonceCode;
    /**
     * The optional parts default to "", so the length checks in sign need no null test. mSessionId
     * defaults to null, which signSaas treats as having no session line.
     */
    private String mClientUaInfo = "";
    private String mSessionId = null;
    private String mSvnRev = "";
    private String mContentMd5;
    private String mContentType = "";
    private String mOldvAppid = "";
    private String mOldvProject = "";
    private String mRequestId = "";
    private String mRegion = "";

    /**
     * Rewrites mUri with its query pairs URL-encoded and sorted by encoded key. For
     * "/a?b=2&a=1&b=1", keys [b, a, b] sort to [a, b, b] and the map holds b -> [2, 1], so the
     * result is "/a?a=1&b=2&b=1". A URI without "?" is left unchanged.
     */
    private void formatUri() {
        int pos = mUri.indexOf("?");
        if(pos >= 0) {
            String head = mUri.substring(0, pos);
            String tail = mUri.substring(pos + 1);

            List<String> keyList = new ArrayList<>();
            Map<String, List<String>> paramMap = new HashMap<>();

            String[] list = tail.split("&");
            for (int i = 0; i < list.length; i++) {
                // A pair without a value ("a" or "a=") is kept with an empty value, as "a=". In
                // "a=b=c" only "b" is kept as the value.
                String[] subList = list[i].split("=");
                try {
                    // URLEncoder writes a space as "+", and the replace turns that into %20, so "x
                    // y" becomes "x%20y". The key is added only after both encodes succeed, so a
                    // pair whose encoding fails is dropped from both the list and the map.
                    String key = URLEncoder.encode(subList[0], "UTF-8").replace("+", "%20");
                    String value = URLEncoder.encode(subList.length > 1 ? subList[1] : "", "UTF-8").replace("+", "%20");

                    keyList.add(key);
                    // A duplicate key keeps each of its values, printed in the order they appear.
                    if (!paramMap.containsKey(key)) {
                        paramMap.put(key, new ArrayList<String>());
                    }
                    paramMap.get(key).add(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // keyList holds one entry per occurrence, so after sorting, a repeated key is visited
            // once per value. Sorting is by char code, so "B" comes before "a".
            Collections.sort(keyList);

            mUri = head;
            for (int i = 0; i < keyList.size(); i++) {
                if (i == 0) {
                    mUri = mUri + "?";
                } else {
                    mUri = mUri + "&";
                }
                String key = keyList.get(i);
                // remove(0) takes the key's values front to back, one per visit.
                String value = paramMap.get(key).remove(0);
                mUri = mUri + key + "=" + value;
            }
        }
    }

    /**
     * Returns the offset in milliseconds that setDateString last stored in LCSign.
     */
    public static long getTimingOffset() {
        return LCSign.getTimeOffset();
    }

    /**
     * The three HMAC helpers differ only in algorithm and encoder. This one and hmacSHA256Base64
     * use HttpBase64, while hmacSHA256 uses Android Base64 with flag 2 (NO_WRAP). Key and data
     * bytes use the platform default charset.
     */
    private static String hmacSHA1Base64(String string, String key) throws Exception {
        String type = "HmacSHA1";
        SecretKeySpec secret = new SecretKeySpec(key.getBytes(), type);
        Mac mac = Mac.getInstance(type);
        mac.init(secret);
        byte[] digest = mac.doFinal(string.getBytes());
        return HttpBase64.encode(digest);
    }

    private static String hmacSHA256(String data, String key)
            throws Exception {
        String type = "HmacSHA256";
        SecretKeySpec secret = new SecretKeySpec(key.getBytes(), type);
        Mac mac = Mac.getInstance(type);
        mac.init(secret);
        byte[] digest = mac.doFinal(data.getBytes());
        return Base64.encodeToString(digest, 2);
    }

    private static String hmacSHA256Base64(String string, String key) throws Exception {
        String type = "HmacSHA256";
        SecretKeySpec secret = new SecretKeySpec(key.getBytes(), type);
        Mac mac = Mac.getInstance(type);
        mac.init(secret);
        byte[] digest = mac.doFinal(string.getBytes());
        return HttpBase64.encode(digest);
    }

    public String getClientUaInfo() {
        return mClientUaInfo;
    }

    public String getContentMd5() {
        return mContentMd5;
    }

    public String getContentType() {
        return mContentType;
    }

    public Date getDate() {
        return mDate;
    }

    public String getDateString() {
        return mDateString;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getNonceCode() {
        return mNonceCode;
    }

    public String getOldvAppid() {
        return this.mOldvAppid;
    }

    public String getOldvProject() {
        return this.mOldvProject;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getRequestId() {
        return this.mRequestId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getSvnRev() {
        return mSvnRev;
    }

    public String getUri() {
        return mUri;
    }

    public String getUsername() {
        return mUsername;
    }


    public String getVersion() {
        return mVersion;
    }

    public void setClientUaInfo(String info) {
        mClientUaInfo = info;
    }

    public void setContentMd5(String md5) {
        mContentMd5 = md5;
    }

    public void setContentType(String type) {
        mContentType = type;
    }

    public void setDate(Date date) {
        // With auto timing on, the stored offset is added first. For example, an offset of +3000
        // ms turns a device time of 10:00:00 into 10:00:03. The string is formatted in GMT with a
        // literal Z.
        mDate = HttpConfig.isAutoTiming() ? new Date(date.getTime() + LCSign.getTimeOffset()) : date;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        mDateString = dateFormat.format(mDate);
    }

    /**
     * With auto timing on, records server time minus device time. For example, a date 2000 ms
     * ahead of the device gives an offset of 2000, which later setDate calls add. If parsing
     * fails, mDate becomes null while mDateString keeps the raw text.
     */
    public void setDateString(String date) {
        mDateString = date;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date ret = dateFormat.parse(date);
            /*获取时间偏移,单位毫秒*/
            if (HttpConfig.isAutoTiming() && ret != null) {
                Date now = new Date();
                long offset = ret.getTime() - now.getTime();
                LCSign.setTimeOffset(offset);
            }

            mDate = ret;
        } catch (Exception e) {
            e.printStackTrace();
            mDate = null;
        }

    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public void setNonceCode(String code) {
        mNonceCode = code;
    }

    public void setOldvAppid(String appid) {
        this.mOldvAppid = appid;
    }

    public void setOldvProject(String project) {
        this.mOldvProject = project;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setSvnRev(String rev) {
        mSvnRev = rev;
    }

    /**
     * Sorts the query at once. Use setUriPath instead when the query will arrive separately
     * through setUriQuery.
     */
    public void setUri(String path) {
        mUri = path;
        formatUri();
    }

    public void setUriPath(String path) {
        mUri = path;
    }

    /**
     * Appends to the current mUri and re-sorts, so setUriPath or setUri must run first. A null or
     * empty query leaves mUri unchanged.
     */
    public void setUriQuery(String query) {
        if (query != null && query.length() > 0) {
            mUri = mUri + "?" + query;
            formatUri();
        }
    }

    public void setUsername(String name) {
        mUsername = name;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    /**
     * Returns "" for an empty key. Header lines follow the alphabetical order of their names.
     * Appid, client-ua and project are omitted entirely when empty, and the contentmd5 line is
     * written with no value.
     */
    public String sign(String signKey) throws Exception {
        if (signKey.length() == 0)
            return "";

        StringBuilder sb = new StringBuilder();
        sb.append(mMethod);
        sb.append('\n');
        sb.append(mUri);
        sb.append('\n');
        sb.append("x-hs-apiver:");
        sb.append(mVersion);
        sb.append('\n');

        if (mOldvAppid.length() > 0) {
            sb.append("x-hs-appid:");
            sb.append(mOldvAppid);
            sb.append('\n');
        }

        if (mClientUaInfo.length() > 0) {
            sb.append("x-hs-client-ua:");
            sb.append(mClientUaInfo);
            sb.append('\n');
        }

        sb.append("x-hs-contentmd5:");
        sb.append('\n');

        sb.append("x-hs-date:");
        sb.append(mDateString);
        sb.append('\n');

        sb.append("x-hs-nonce:");
        sb.append(mNonceCode);
        sb.append('\n');

        if (mOldvProject.length() > 0) {
            sb.append("x-hs-project:");
            sb.append(mOldvProject);
            sb.append('\n');
        }

        sb.append("x-hs-username:");
        sb.append(mUsername);
        sb.append('\n');

        return hmacSHA1Base64(sb.toString(), signKey);
    }

    public String signLcdSaas(String signKey, String api) throws Exception {
        // The HMAC key is the MD5 of the session id, or of signKey when there is no session id.
        // The MD5 is lowercased with Locale.ROOT, so the key does not depend on the device locale.
        // Any failure returns "".
        String key = getSessionId();
        if(TextUtils.isEmpty(key)) {
            key = signKey;
        }

        String content = api + "\nx-lcd-client-ua:" + mClientUaInfo + "\nx-lcd-date:" + this.mDateString + "\nx-lcd-nonce:" + this.mNonceCode +
                "\nx-lcd-session-id:" + this.mSessionId + "\nx-lcd-user-key:" + this.mUsername + "\n";
        try {
            String keyMd5 = MD5.encode(key);
            return hmacSHA256(content, keyMd5.toLowerCase(Locale.ROOT));
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }

    /**
     * Returns "" for an empty key. Unlike sign, this string carries the content MD5 and content
     * type lines, and apiver comes from mSvnRev. The session line is added whenever mSessionId is
     * non-null, even if it is empty, and username always comes last.
     */
    public String signSaas(String signKey) throws Exception {
        if (signKey.length() == 0)
            return "";

        String content = this.mMethod + "\n" + this.mUri + "\n" + this.mContentMd5 + "\n" + this.mContentType
                + "\nx-pcs-apiver:" + this.mSvnRev + "\nx-pcs-client-ua:" + this.mClientUaInfo
                + "\nx-pcs-date:" + this.mDateString + "\nx-pcs-nonce:" + this.mNonceCode + "\n";

        //添加session
        if(mSessionId!=null){
            content += "x-pcs-session-id:" + this.mSessionId+"\n";
        }

        content+="x-pcs-username:" + this.mUsername + "\n";



        return hmacSHA256Base64(content, signKey);
    }
}
