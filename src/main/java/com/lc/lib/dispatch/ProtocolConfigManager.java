/*
 * Holds the dispatch module's pluggable settings. These are the URL scheme and its extra schemes,
 * the web container that opens URLs, the parameter transform loader, an optional buried-event
 * listener, and the module/method pairs whose parameters are not decoded. Defaults apply until
 * setters replace them. Setting a scheme re-derives the extra scheme list. Setting a loader at
 * once starts an asynchronous reload in ParamConverter.
 */
package com.lc.lib.dispatch;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lc.btl.lf.buried.IBuriedEventListener;
import com.lc.lib.dispatch.parser.IParamTransformLoader;
import com.lc.lib.dispatch.protocol.IProtocolUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ProtocolSchemeDefaults;

public class ProtocolConfigManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile ProtocolConfigManager manager;

    public IProtocolScheme protocolScheme = IProtocolScheme.DEFAULT_SCHEME;

    public IWebContainer container = IWebContainer.DEFAULT_CONTAINER;

    public IParamTransformLoader paramTransformLoader = IParamTransformLoader.DEFAULT_PARAM_TRANSFORM_LOADER;

    /**
     * Has no default and stays null until set.
     */
    public IBuriedEventListener buriedEventListener;

    /**
     * Stays empty until setProtocolScheme is called, because the default scheme's extras are not
     * parsed at construction.
     */
    public List<String> extSchemes = new ArrayList<>();

    /**
     * Holds entries of the form "module/method".
     */
    public final Set<String> unDecoderParams = new HashSet<>();

    public static ProtocolConfigManager getInstance() {
        if (manager == null) {
            synchronized (ProtocolConfigManager.class) {
                if (manager == null) {
                    manager = new ProtocolConfigManager();
                }
            }
        }
        return manager;
    }


    public IProtocolScheme getProtocolScheme() {
        return protocolScheme;
    }

    public void setProtocolScheme(IProtocolScheme protocolScheme) {
        this.protocolScheme = protocolScheme;
        if (this.protocolScheme != null) {
            // Splits on a literal '|', so "a|b" becomes ["a","b"]. The result is a fixed-size
            // list. A null scheme keeps the previous extras.
            this.extSchemes = Arrays.asList(this.protocolScheme.getExtScheme().split("\\|"));
        }
    }

    public IWebContainer getContainer() {
        return container;
    }

    public void setContainer(IWebContainer container) {
        this.container = container;
    }

    public IBuriedEventListener getBuriedEventListener() {
        return buriedEventListener;
    }

    public void setBuriedEventListener(IBuriedEventListener buriedEventListener) {
        this.buriedEventListener = buriedEventListener;
    }

    public IParamTransformLoader getParamTransformLoader() {
        return paramTransformLoader;
    }

    public List<String> getExtScheme() {
        return this.extSchemes;
    }

    public void setParamTransformLoader(IParamTransformLoader paramTransformLoader) {
        this.paramTransformLoader = paramTransformLoader;
        // The reload reads this new loader on a background thread, so the loader must be ready
        // before it is set.
        ParamConverter.loadTransformMapAsync();
    }

    public Set<String> getParamsUnDecoder() {
        return unDecoderParams;
    }

    public void setParamsUnDecoder(IProtocolUrl... iProtocolUrls) {
        if (iProtocolUrls != null) {
            // Replaces the whole set; a null array leaves it unchanged and null entries are
            // skipped. Module "user" with method "info" adds "user/info".
            unDecoderParams.clear();
            for (IProtocolUrl url : iProtocolUrls) {
                if (url != null) {
                    unDecoderParams.add(url.module() + "/" + url.method());
                }
            }
        }
    }

    public interface IProtocolScheme {

        @SuppressWarnings("unused")
        String getScheme();

        String getExtScheme();

        IProtocolScheme DEFAULT_SCHEME = new IProtocolScheme() {
            @Override
            public String getScheme() {
                return "lchg://";
            }

            @Override
            public String getExtScheme() {
                // The extra schemes come from ProtocolSchemeDefaults, which receives this scheme
                // object.
                return ProtocolSchemeDefaults.defaultExtScheme(this);
            }
        };

    }


    public interface IWebContainer {
        void openUrl(Activity activity, String url);

        IWebContainer DEFAULT_CONTAINER = new IWebContainer() {

            @Override
            public void openUrl(Activity activity, String url) {
                // Opens the URL by routing to the common web activity with ARouter, passing it as
                // the "url" extra.
                ARouter.getInstance().build("/LCBridgeModule/activity/CommonWebActivity")
                        .withString("url", url)
                        .navigation(activity);
            }
        };
    }
}
