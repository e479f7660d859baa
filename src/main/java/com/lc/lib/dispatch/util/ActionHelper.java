/*
 * Static entry point that turns an action URL into either a plain page open or a scheduled action.
 * onEvent hands ordinary URLs to the configured container. Any other URL has its scheme normalized
 * by transformUrl and is parsed into a UriBean against the protocol scheme prefix. Parameter
 * mergers are then attached, and the bean goes to a lazily created ActionScheduler. That
 * scheduler's key map is built once, on first use, from the cached action protocols. ActionBuilder
 * assembles a URL from a host and key/value pairs, then goes down the same path.
 */
package com.lc.lib.dispatch.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lc.annotation.model.ProtocolInfo;
import com.lc.lib.dispatch.DispatchLog;
import com.lc.lib.dispatch.ProtocolCacheManager;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.dispatch.bean.UriBean;
import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.dispatch.merger.IParamMerger;
import com.lc.lib.dispatch.parser.impl.UrlJsonParamParse;
import com.lc.lib.dispatch.scheduler.impl.ActionScheduler;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public abstract class ActionHelper {

    /**
     * Created by getActionScheduler on the first scheduled action and reused for every later call.
     */
    private static ActionScheduler actionScheduler;

    private static ActionScheduler getActionScheduler() {
        if (actionScheduler == null) {
            actionScheduler = new ActionScheduler(findProtocolInfo());
            actionScheduler.setParamParser(UrlJsonParamParse.instance());
        }
        return actionScheduler;
    }

    private static Collection<ProtocolInfo> findProtocolInfo() {
        return ProtocolCacheManager.getInstance().getActionProtocols();
    }

    public static <T> boolean doAction(Activity activity, String url, Callback<T> uiCallback) {
        return onEvent(activity, url, uiCallback);
    }

    public static boolean doAction(Activity activity, String url) {
        return onEvent(activity, url, null);
    }

    public static <T> boolean doAction(Activity activity, String url, Callback<T> uiCallback, IParamMerger... paramMergers) {
        return onEvent(activity, url, uiCallback, paramMergers);
    }

    public static boolean doAction(Activity activity, String url, IParamMerger... paramMergers) {
        return onEvent(activity, url, null, paramMergers);
    }

    private static <T> boolean onEvent(Activity activity, String url, Callback<T> uiCallback, IParamMerger... paramMergers) {
        // A null URL returns false before any logging or lookup, and the callback is not invoked.
        if (url == null) {
            return false;
        }

        DispatchLog.instance.i("doAction url =" + url);

        // URLs that UrlUtil.isNormalUrl accepts bypass the scheduler. Here the callback gets
        // onSuccess(null) posted, and the result is true whatever the container does with the URL.
        if (UrlUtil.isNormalUrl(url)) {
            ProtocolConfigManager.getInstance().getContainer().openUrl(activity, url);
            if (uiCallback != null) {
                ThreadUtil.postMain(() -> uiCallback.onSuccess(null));
            }
            return true;
        }

        // Normalization must come before buildUriBean so the URL carries the prefix that getUrlPre
        // supplies.
        url = transformUrl(url);
        UriBean uriBean = UrlUtil.buildUriBean(url, getUrlPre());
        // When buildUriBean returns null, the call returns false and the scheduler, with its
        // failure tracking, is never reached.
        if (uriBean != null) {
            uriBean.addParamMergers(paramMergers);
            // Stores the transformed URL, not the one the caller passed in.
            uriBean.setUrl(url);
            return getActionScheduler().doExecute(activity, uriBean, uiCallback);
        }

        return false;
    }

    // Maps a registered extension scheme onto the protocol scheme, or prefixes a bare path with it.
    private static String transformUrl(String url) {
        if (!url.startsWith(getUrlPre())) {
            List<String> extSchemes = ProtocolConfigManager.getInstance().getExtScheme();
            // With no extension list, only URLs lacking "://" get the prefix; any other URL falls
            // through unchanged.
            if (extSchemes == null && !url.contains("://")) {
                return getUrlPre() + url;
            }
            if (extSchemes != null) {
                String transformed = url;
                for (String extScheme : extSchemes) {
                    // The first matching extension scheme wins, so list order decides between
                    // overlapping entries.
                    if (url.startsWith(extScheme)) {
                        transformed = getUrlPre() + url.substring(extScheme.length());
                        break;
                    }
                }

                // These checks use the original url. When it has no "://" the prefix is added to
                // it; otherwise the extension-scheme result, or the unchanged url, is returned.
                if (!url.startsWith(getUrlPre()) && !url.contains("://")) {
                    return getUrlPre() + url;
                }
                return transformed;
            }
        }
        return url;
    }

    /**
     * Fetched from ProtocolConfigManager on each call instead of being held here.
     */
    private static String getUrlPre() {
        return ProtocolConfigManager.getInstance().getProtocolScheme().getScheme();
    }


    /**
     * Fluent builder for a protocol URL. params accumulate across with calls and are not cleared
     * by doAction, so a reused builder carries its earlier pairs.
     */
    public static class ActionBuilder {

        public String host;
        public Map<String, String> params = new HashMap<>();
        public Callback<?> callback;

        public ActionBuilder host(String host) {
            // A null or empty host fails at once with NullPointerException, not later when
            // doAction runs.
            if (TextUtils.isEmpty(host)) {
                throw new NullPointerException("host can not null");
            }
            this.host = host;
            return this;
        }

        public <T> ActionBuilder callBack(Callback<T> callback) {
            this.callback = callback;
            return this;
        }

        public ActionBuilder with(String key, String value) {
            // Setting the same key twice keeps the last value.
            params.put(key, value);
            return this;
        }

        public boolean doAction(Activity activity) {
            return ActionHelper.doAction(activity, UrlUtil.buildUrl(host, params), callback);
        }
    }
}
