/*
 * Builds the fourteen tracking request headers as a map from lowercase header names to values.
 * getHeaderData calls one getter per header. Each getter computes its value at call time from a
 * fixed string, an android.os.Build property, or a shared helper (HttpRequestUtils, AppUtils).
 * Because of this, every new map reflects the current user key, device and app language.
 */
package com.tellaza.imouinstaller.sensabean;

import android.os.Build;

import com.tellaza.base.utils.AppUtils;
import com.tellaza.common.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

public class SensaTrackHeaderBean {

    public String userId; //      X-User-Key
    public String project;//       X-Project
    public String appid;//         X-App-Id
    public String clientType;//        X-Client-Type
    public String clientVersion;//        X-Client-Version
    public String clientOS;//        X-Client-OS
    public String clientOV;//        X-Client-OV
    public String terminalId;//        X-Terminal-Id
    public String terminalType;//        X-Terminal-Type
    public String terminalModel;//       X-Terminal-Model
    public String terminalBrand;//        X-Terminal-Brand
    public String language;//        X-Language
    public String platform;//        X-Platform
    public String userAgent;//        X-User-Agent

    /**
     * A new HashMap is built on every call, so callers may modify it freely. Keys are lowercase
     * even though the field comments show mixed-case names. If a getter returns null, HashMap
     * stores a null value under that key.
     */
    public Map<String, String> getHeaderData(){
        Map<String, String> headers = new HashMap<>();
        headers.put("x-user-key", getUserId());
        headers.put("x-project", getProject());
        headers.put("x-app-id", getAppid());
        headers.put("x-client-type", getClientType());
        headers.put("x-client-version", getClientVersion());
        headers.put("x-client-os", getClientOS());
        headers.put("x-client-ov", getClientOV());
        headers.put("x-terminal-id", getTerminalId());
        headers.put("x-terminal-type", getTerminalType());
        headers.put("x-terminal-model", getTerminalModel());
        headers.put("x-terminal-brand", getTerminalBrand());
        headers.put("x-language", getLanguage());
        headers.put("x-platform", getPlatform());
        headers.put("x-user-agent", getUserAgent());
        return headers;
    }

    public String getUserId() {
        // Read from the shared HttpRequestUtils instance on each call, so the header follows
        // whatever user key it currently holds.
        return HttpRequestUtils.INSTANCE.getUserKey();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProject() {
        return "Base";
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getAppid() {
        return "lcdbaseapp";
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getClientType() {
        return "phone";
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientVersion() {
        return "3.9.0";
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getClientOS() {
        return  "Android";
    }

    public void setClientOS(String clientOS) {
        this.clientOS = clientOS;
    }

    public String getClientOV() {
        // Prefixes the OS name to the release, so release "13" gives "Android 13", whereas
        // x-client-os carries just "Android".
        return "Android " + Build.VERSION.RELEASE;
    }

    public void setClientOV(String clientOV) {
        this.clientOV = clientOV;
    }

    public String getTerminalId() {
        // Taken from HttpRequestUtils.getAndroidID each time the headers are built.
        return HttpRequestUtils.INSTANCE.getAndroidID();
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalType() {
        return "Android";
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTerminalModel() {
        return Build.MODEL;
    }

    public void setTerminalModel(String terminalModel) {
        this.terminalModel = terminalModel;
    }

    public String getTerminalBrand() {
        return Build.BRAND;
    }

    public void setTerminalBrand(String terminalBrand) {
        this.terminalBrand = terminalBrand;
    }

    public String getLanguage() {
        // Relies on LitePalApplication already holding a context when headers are built, because
        // no context is passed in.
        return AppUtils.Companion.getAppLanguage(LitePalApplication.getContext());
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPlatform() {
        return "APP";
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUserAgent() {
        // Built by HttpRequestUtils.buildClientUA on every call rather than stored.
        return HttpRequestUtils.INSTANCE.buildClientUA();
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
