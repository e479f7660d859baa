/*
 * Acts on a push message once it is handled: it reports the message to the server as read, then
 * opens the screen named by the message's skip value. doHandler moves the work to the main thread
 * before dispatch runs. Web links first get query parameters appended by buildUrl, including a
 * language code that getAppLanguage builds from the app's language setting and the system locale.
 */
package com.mm.android.messagemodule.push.handler.iml;

import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.tellaza.base.utils.AppUtils;
import com.zenlenix.ipc.uitls.GsonUtils;
import com.lc.base.thread.ApiCallback;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.lib.rn.react.util.RNActivityHelper;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.http.IResult;
import com.lc.stl.util.lang.Strings;
import com.mm.android.messagemodule.lc.base.helper.ThreadHelper;
import com.mm.android.messagemodule.model.MessageModel;
import com.mm.android.messagemodule.push.bean.IPushMessage;
import com.mm.android.messagemodule.push.handler.IMessageHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.litepal.LitePalApplication;

public class RouterHandler implements IMessageHandler {

    public final IPushMessage pushMessage;
    /**
     * Passed through to web pages as the fromClick parameter; it stays false unless the
     * two-argument constructor sets it.
     */
    public boolean fromClick = false;
    /**
     * These prefixes and the key choose the branch in dispatch; "http" also matches "https" links.
     */
    public String httpPrefix = "http";
    public String lcdPrefix = "lcd://";
    public String pointDoTaskKey = "PointDoTask";

    public RouterHandler(IPushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public RouterHandler(IPushMessage pushMessage, boolean fromClick) {
        this.pushMessage = pushMessage;
        this.fromClick = fromClick;
    }

    /**
     * Static entry point used by the main-thread Runnable in doHandler to call dispatch on the
     * given handler.
     */
    public static void runHandler(RouterHandler handler) {
        handler.dispatch();
    }

    public final String buildUrl(String url) {
        if (url.contains("?")) {
            // In this branch the title goes through safeTitle, which gives an empty string when
            // the message has no alert.
            url = url + "&title=" + safeTitle(pushMessage);
            url = url + "&msgTime=" + pushMessage.time();
            url = url + "&fromPush=true";
            url = url + "&fromClick=" + fromClick;
            url = url + "&language=" + getAppLanguage();
        } else if (!url.endsWith("}")) {
            // Here a null title becomes an empty string instead.
            url = url + "?title=" + (pushMessage.title() == null ? "" : pushMessage.title());
            url = url + "&msgTime=" + pushMessage.time();
            url = url + "&fromPush=true";
            url = url + "&fromClick=" + fromClick;
            url = url + "&language=" + getAppLanguage();
        }
        return url;
    }

    public final void dispatch() {
        // Without a message there is nothing to mark as read or route, so both steps are skipped.
        if (pushMessage == null) {
            return;
        }
        // The read report is sent before routing, whether or not a branch below matches, and its
        // result is not awaited.
        readMessage(pushMessage.getMsgId(), pushMessage.getLogId());
        //这里处理message跳转
        String skip = pushMessage.skip();
        // Branches are checked in order, so a web link that also contains the PointDoTask key
        // opens as a web page; a skip value matching none of them does nothing.
        if (!TextUtils.isEmpty(skip)) {
            //网页类型 build url
            if (skip.startsWith(httpPrefix)) {
                skip = buildUrl(skip);
                // The detail screen receives the title, the time as a string and the decorated
                // URL.
                Bundle bundle = new Bundle();
                bundle.putString("title", pushMessage.title());
                bundle.putString("time", pushMessage.time() + "");
                bundle.putString("url", skip);
                ARouter.getInstance().build("/messageModule/MessageDetailActivity").with(bundle).navigation();
            } else if (skip.startsWith(lcdPrefix)) {
                ActionHelper.doAction(RNActivityHelper.last(), skip);
            } else if (skip.contains(pointDoTaskKey)) {
                // Builds a startModule scheme for the pointClub module whose extendParam is the
                // JSON {"routeName":"PointClubDetailScreen"}.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("routeName", "PointClubDetailScreen");
                String extendParam = GsonUtils.toJson(jsonObject);
                String schema = Strings.format("lcd://common/startModule?moduleKey=%s&moduleName=%s&unpack=%s&extendParam=%s",
                        "pointClub", "pointClub", "true", extendParam);
                ActionHelper.doAction(RNActivityHelper.last(), schema);
            }
        }
    }

    /**
     * Returns an empty string when the message has no alert, and the message title otherwise.
     */
    public final String safeTitle(IPushMessage pushMessageInfo) {
        if (pushMessageInfo.getAlert() == null) {
            return "";
        }
        return pushMessageInfo.title();
    }

    @Override
    public void doHandler() {
        // dispatch always runs on the main thread: directly when the caller is already there,
        // otherwise posted and run later.
        if (ThreadHelper.inMainThread()) {
            dispatch();
        } else {
            ThreadHelper.postMain(new Runnable() {
                @Override
                public void run() {
                    runHandler(RouterHandler.this);
                }
            });
        }
    }

    /**
     * Builds a language_country code. The country starts as the system locale's country (the first
     * entry of the locale list on Android N and later), or "US" when missing. An app language such
     * as "pt-BR" overrides both parts, giving "pt_BR". One without a dash, such as "fr", keeps the
     * system country, giving e.g. "fr_CA". With no app setting, the system language is used, or
     * "en".
     */
    public String getAppLanguage() {
        String country = null;
        String language = null;
        Locale systemLocal = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (LocaleList.getDefault().size() > 0) {
                systemLocal = LocaleList.getDefault().get(0);
            }
        } else {
            systemLocal = ContextHelper.getResources().getConfiguration().locale;
        }
        if (systemLocal != null && !TextUtils.isEmpty(systemLocal.getCountry())) {
            country = systemLocal.getCountry();
        } else {
            country = "US";
        }
        String appLang = AppUtils.Companion.getAppLanguage(LitePalApplication.getContext());
        if (!TextUtils.isEmpty(appLang)) {
            if (appLang.contains("-")) {
                String[] langs = appLang.split("-");
                // Only parts 0 and 1 of the split are read, so any further dash-separated parts
                // are dropped.
                language = langs[0];
                country = langs[1];
            } else {
                language = appLang;
            }
        } else {
            if (null != systemLocal && !TextUtils.isEmpty(systemLocal.getLanguage())) {
                language = systemLocal.getLanguage();
            } else {
                language = "en";
            }
        }
        // Chinese is resolved by the system locale's script, not its country: a system tag like
        // "zh-Hant-HK" yields "zh_TW" and "zh-Hans-CN" yields "zh_CN", even when the language came
        // from the app setting. A tag without a script falls through to "zh_" plus the country.
        if ("zh".equalsIgnoreCase(language) && null != systemLocal) {
            if (systemLocal.toLanguageTag().startsWith("zh-Hant", 0)) {
                return "zh_TW";
            } else if (systemLocal.toLanguageTag().startsWith("zh-Hans", 0)) {
                return "zh_CN";
            }
        }
        return language + "_" + country;
    }

    /**
     * Reports the message as read, tagged as a SystemMessage; both callbacks only defer to
     * ApiCallback's defaults, so the outcome has no effect on dispatch.
     */
    public void readMessage(String msgId, String logId) {
        HashMap<String, Object> readParams = new HashMap<>();
        readParams.put("msgId", msgId);
        readParams.put("logId", logId);
        readParams.put("msgType", "SystemMessage");
        MessageModel messageModel = new MessageModel();

        messageModel.readMessage(readParams, new ApiCallback<Object>() {
            @Override
            public boolean onFailure(IResult iResult) {
                return super.onFailure(iResult);
            }

            @Override
            public void onSuccess(IResult<Object> result) throws IOException {
                super.onSuccess(result);
            }
        });
    }
}
