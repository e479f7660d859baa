/*
 * Builds the JSON string that serves as the MQTT password: a set of x-pcs headers plus an
 * HMAC-SHA256 signature over some of them. getPassword picks one of three shapes from the
 * IMQTTConfig and the loader. A main connection is signed with the username and the loader
 * password. A stream connection is signed with the AK and MQTT token when both exist, and
 * otherwise falls back to the username form. Each call draws a fresh nonce and UTC timestamp, so
 * two calls give different passwords, and the loader is read again on every call.
 */
package com.lc.lib.mqtt.bean;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.lc.lib.mqtt.listener.IMQTTConfig;
import com.lc.lib.mqtt.listener.IMQTTConfigLoader;
import com.lc.stl.util.lang.Charsets;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MQTTHead {

    public static final String HEAD_AK = "x-pcs-ak";
    public static final String HEAD_USERNAME = "x-pcs-username";
    public static final String HEAD_UA = "x-pcs-client-ua";

    private static final String HEAD_NONCE = "x-pcs-nonce";
    private static final String HEAD_DATE = "x-pcs-date";
    private static final String HEAD_SIGNATURE = "x-pcs-signature";
    private static final String HEAD_CONNECT_TYPE = "x-pcs-conn-type";

    private final IMQTTConfigLoader loader;

    public MQTTHead(IMQTTConfigLoader loader) {
        this.loader = loader;
    }

    /**
     * Keys the MAC with the UTF-8 bytes of stsKey. The digest is Base64-encoded with NO_WRAP so it
     * stays on one line inside the JSON.
     */
    private static String HMacSha256(String stringToSign, String stsKey) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(stsKey.getBytes(Charsets.UTF_8), "HmacSHA256"));
        byte[] signData = mac.doFinal(stringToSign.getBytes(Charsets.UTF_8));
        return Base64.encodeToString(signData, Base64.NO_WRAP);
    }

    private static String dateString() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // literal 'Z' is only accurate because the zone is forced to UTC on the next line.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sf.format(new Date(System.currentTimeMillis()));
    }

    private static String getSignature(JSONObject headers, String key) {
        // The signed text is four "name:value\n" lines in the fixed order UA, date, nonce,
        // username, and the last line also ends in a newline. Values are read from headers, so
        // they must be put there before this call; an absent one is appended as "null".
        StringBuilder stringToSign = new StringBuilder(1024)
                .append(HEAD_UA)
                .append(":")
                .append(headers.get(HEAD_UA))
                .append('\n')
                .append(HEAD_DATE)
                .append(':')
                .append(headers.get(HEAD_DATE))
                .append('\n')
                .append(HEAD_NONCE)
                .append(':')
                .append(headers.get(HEAD_NONCE))
                .append('\n')
                .append(HEAD_USERNAME)
                .append(':')
                .append(headers.get(HEAD_USERNAME))
                .append('\n');
        try {
            return HMacSha256(stringToSign.toString(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when HMacSha256 threw. The signature header then receives null.
        return null;
    }

    private static String getSubSignature(JSONObject headers, String key) {
        // Same layout as getSignature, except the fourth line carries the AK instead of the
        // username.
        StringBuilder stringToSign = new StringBuilder(1024)
                .append(HEAD_UA)
                .append(":")
                .append(headers.get(HEAD_UA))
                .append('\n')
                .append(HEAD_DATE)
                .append(':')
                .append(headers.get(HEAD_DATE))
                .append('\n')
                .append(HEAD_NONCE)
                .append(':')
                .append(headers.get(HEAD_NONCE))
                .append('\n')
                .append(HEAD_AK)
                .append(':')
                .append(headers.get(HEAD_AK))
                .append('\n');
        try {
            return HMacSha256(stringToSign.toString(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成一个随机的nonce字符串
     *
     * @param length 随机串长度
     * @return 一个随机的nonce字符串
     */
    private static String randomNonce(int length) {
        final String _nonce_chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        final int nonce_chars_len = _nonce_chars.length();
        StringBuilder sb = new StringBuilder(length);
        Random rdm = new Random();

        for (int i = 0; i < length; i++) {
            // Maps 0..9999 onto the 62 characters. For example, 9999 % 62 = 17, which selects 'r'.
            int idx = rdm.nextInt(10000) % nonce_chars_len;
            sb.append(_nonce_chars.charAt(idx));
        }
        return sb.toString();
    }

    public String getPassword(IMQTTConfig config) {

        JSONObject sign = new JSONObject();
        // Main connections always use the username form, even when an AK and token are available.
        if (config.isMainConnect()) {
            sign.put(HEAD_USERNAME, getUsername());
            sign.put(HEAD_NONCE, randomNonce(32));
            sign.put(HEAD_DATE, dateString());
            sign.put(HEAD_UA, loader.getClientUa());
            // Computed after the four signed fields are in place and before the connect-type is
            // added, so the connect-type is not part of the signature.
            sign.put(HEAD_SIGNATURE, getSignature(sign, loader.getPassword()));
            sign.put(HEAD_CONNECT_TYPE, "main");
        } else {

            // AK signing needs both the AK and the token; if either is null the username form
            // below is used. getSubAK queries the loader each time it is called.
            if (getSubAK() != null && loader.getMqttToken() != null) {
                sign.put(HEAD_AK, getSubAK());
                sign.put(HEAD_NONCE, randomNonce(32));
                sign.put(HEAD_DATE, dateString());
                sign.put(HEAD_UA, loader.getClientUa());
                sign.put(HEAD_SIGNATURE, getSubSignature(sign, loader.getMqttToken()));
                sign.put(HEAD_CONNECT_TYPE, "stream");
            } else {
                sign.put(HEAD_USERNAME, getUsername());
                sign.put(HEAD_NONCE, randomNonce(32));
                sign.put(HEAD_DATE, dateString());
                sign.put(HEAD_UA, loader.getClientUa());
                sign.put(HEAD_SIGNATURE, getSignature(sign, loader.getPassword()));
                sign.put(HEAD_CONNECT_TYPE, "stream");
            }
        }

        return sign.toJSONString();
    }

    public String getSubAK() {
        return loader.getMqttAk();
    }

    public String getUsername() {
        // A non-null name gets the prefix "uuid" plus a single backslash, so "abc" becomes
        // "uuid\abc". A null name, or one already starting with "uuid", yields an empty string
        // rather than being passed through.
        String userName = loader.getUsername();
        if (userName != null && !userName.startsWith("uuid"))
            return "uuid" + "\\" + userName;
        else
            return "";
    }
}
