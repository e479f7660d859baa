/*
 * Sets up the React Native SDK at app startup. It supplies a lookup from an app id to its bundle
 * info, turns SDK download events into report records, and registers and loads the bundles when a
 * stored preference flag is set. initUnpack is public and static, so it can also be called later,
 * and it returns at once when unpacking is already initialised. The instance also registers with
 * the default EventBus, so logout and log-off events both reach the React Native side as the same
 * notification.
 */
package com.tellaza.rnmodule.init;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tellaza.base.preference.PreferencesUtil;
import com.tellaza.rnmodule.event.LogOffEvent;
import com.tellaza.rnmodule.event.LoginOutEvent;
import com.tellaza.rnmodule.react.RNPackageHelper;
import com.tellaza.rnmodule.react.entity.RnInfo;
import com.tellaza.rnmodule.react.entity.report.TechRnDownload;
import com.tellaza.rnmodule.react.model.ReactNativeModel;
import com.lc.lf.api.init.AbstractAppInit;
import com.lc.lib.rn.RNSdk;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.base.impl.RNBaseBundle;
import com.lc.lib.rn.react.bean.RnApp;
import com.lc.lib.rn.react.unpack.UnpackReactApp;
import com.lc.stl.helper.ContextHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LCRNInit extends AbstractAppInit {
    /**
     * Tag passed to RNSdk.init together with the lookup below.
     */
    public static final String BUNDLE_TAG = "LCAPP";


    @Override
    public boolean doInit(Application application, int mode) {
        ContextHelper.init(application);
        // On each call the lookup walks the module's RnInfo list and returns the first entry whose
        // app id equals the requested one, or null if none matches. TextUtils.equals treats two
        // null ids as equal.
        RNSdk.init(app -> {
            List<RnInfo> rnInfoList = ReactNativeModel.getInstance().getRnInfoByModule(application);
            for (RnInfo rnInfo : rnInfoList) {
                if (TextUtils.equals(app.getAppId(), rnInfo.getAppId())) {
                    return rnInfo;
                }
            }
            return null;
        }, BUNDLE_TAG);

        RNSdk.setApplication(application);
        RNSdk.setDebug(false);
        RNSdk.setBuriedListener(event -> {
            if (event == null) {
                return;
            }
            JSONObject data = event.data();
            if (data == null) {
                return;
            }
            String addr = data.getString("url");
            String hash = data.getString("hash");
            String res = data.getString("res");
            String networkStatus = data.getString("netStatus");
            String module = data.getString("module");
            String code = data.getString("code");
            String msg = data.getString("msg");
            String sourceType = data.getString("sourceType");
            String bundleVersion = data.getString("bundleVersion");
            String oldHash = data.getString("oldHash");
            String patchHash = data.getString("patchHash");
            // Missing or empty text fields are sent as "null", except code, which becomes "0", and
            // sourceType, which becomes empty. getLong and getInteger give null for absent keys,
            // while getIntValue and getLongValue give 0. oldHash and patchHash are passed on as
            // read.
            new TechRnDownload().setAddr_2(TextUtils.isEmpty(addr) ? "null" : addr).setHash_2(TextUtils.isEmpty(hash) ? "null" : hash).setRes_2(TextUtils.isEmpty(res) ? "null" : res).setNetStatus(TextUtils.isEmpty(networkStatus) ? "null" : networkStatus).setCost(data.getLongValue("cost")).setModule_2(TextUtils.isEmpty(module) ? "null" : module).setCode_2(TextUtils.isEmpty(code) ? "0" : code).setMsg_2(TextUtils.isEmpty(msg) ? "null" : msg).setBundleVersion(TextUtils.isEmpty(bundleVersion) ? "null" : bundleVersion).setSourceType(TextUtils.isEmpty(sourceType) ? "" : sourceType)
                    .setUsePatch(data.getIntValue("usePatch"))
                    .setPatchCost(data.getLong("patchCost"))
                    .isPatchGray(data.getInteger("patchGray"))
                    .setDeCompressionCost(data.getLong("dCompressCost"))
                    .setDownloadType(data.getIntValue("downloadScene"))
                    .setNetworkDownloadCost(data.getLong("networkCost"))
                    .setTimestamp(data.getLongValue("timestamp"))
                    .setOldHash(oldHash)
                    .setPatchHash(patchHash)
                    .report();
        });

        // Bundles are registered and loaded here only when the stored flag is true. With no stored
        // flag, the default false skips this step.
        if (PreferencesUtil.getInstance().getBoolean("startInitSensa", false)) {
            initUnpack(application);

        }

        // The check stops a repeated doInit on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The result comes from the parent class rather than a fixed true.
        return super.doInit(application, mode);
    }

    public static void initUnpack(Application application) {
        // This guard turns any later call into a no-op once unpacking is initialised, whether the
        // call comes from doInit or from elsewhere.
        if (UnpackReactApp.isInit()) {
            return;
        }
        RNConfigManager.getInstance().setPatchEnable(true);
        // The loader rebuilds the map on each call. Each non-null RnInfo is keyed by an RnApp made
        // from its app id and gray flag. When two keys are equal, the later entry replaces the
        // earlier one in the HashMap.
        RNConfigManager.getInstance().registerMultiJsLoader(collection -> {
            List<RnInfo> rnInfos = ReactNativeModel.getInstance().getRnInfoByModule(application);
            Map<IRnApp, IBundleJsInfo> rnInfoMap = new HashMap<>();
            for (RnInfo rnApp : rnInfos) {
                if (rnApp != null) {
                    rnInfoMap.put(new RnApp(rnApp.getAppId(), rnApp.getGrayFlag()), rnApp);
                }
            }
            return rnInfoMap;
        });
        //RN业务配置
        RNSdk.registerBizBundlePath("home", "assets://home/main.jsbundle", true)
            .registerBizBundlePath("new", "assets://news/main.jsbundle", false)
            .registerBizBundlePath("mine", "assets://mine/main.jsbundle", false)
            .registerBizBundlePath("point", "assets://points/main.jsbundle", false)
            .registerBizBundlePath("serviceCenter", "assets://service/main.jsbundle", false)
            .registerBizBundlePath("luckywheel", "assets://luckywheel/main.jsbundle", false)
            .registerBizBundlePath("outletsMap", "assets://outletsmap/main.jsbundle", false)
            .registerBizBundlePath("activity", "assets://activity/main.jsbundle", false, false)
            .registerBizBundlePath("pointClub", "assets://pointClub/main.jsbundle", false)
            .registerBizBundlePath("message", "assets://message/main.jsbundle", false);
        // Two base bundles are given from assets, one for 0.72 and one for 0.62, along with the
        // React packages. loadBundles(true) is then called on the result.
        RNSdk.initUnpacks(application, RNPackageHelper.getReactPackages(),
                RNBaseBundle.create("0.72", "assets://android72_base.jsbundle"),
                RNBaseBundle.create("0.62", "assets://base.jsbundle")).loadBundles(true);
    }


    @Override
    public boolean canAsync() {
        return false;
    }


    /**
     * Logout and log-off both send the same LCNotificationLogout notice, with a null payload.
     */
    @Subscribe
    public void onLoginOutEvent(LoginOutEvent loginOutEvent) {
        RNSdk.noticeRn("LCNotificationLogout", null);
    }

    @Subscribe
    public void onLogOffEvent(LogOffEvent logOffEvent) {
        RNSdk.noticeRn("LCNotificationLogout", null);
    }
}
