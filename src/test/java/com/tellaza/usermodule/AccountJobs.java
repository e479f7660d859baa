package com.tellaza.usermodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.lc.base.router.RoutingTest;
import com.lc.lib.http.LCHttpSdk;
import com.lc.lib.http.client.RequestClient;
import com.lc.lib.http.ssl.LCX509TrustManager;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.util.lang.Strings;
import com.tellaza.base.preference.PreferencesUtil;
import com.tellaza.common.net.AppUrl;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;


import standin.StandInServer;

/** The app's start as far as the account jobs need it, pointed at the stand-in server. */
final class AccountJobs {
    static final StandInServer server = StandInServer.shared();

    static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        server.reset();
        LCX509TrustManager.addCert(server.caFile());
        ContextHelper.init(app);
        // The device is online: the request client checks that before each call.
        ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), online);
        MMKV.initialize(app);
        PreferencesUtil.init(app);
        // As ImouHttpInit does at the app's start.
        LCHttpSdk.setOKHttpSupport(true);
        LCHttpSdk.setTraceEnable(true);
        LCHttpSdk.setAutoTiming(true);
        LCHttpSdk.setGzipEnable(false);
        RequestClient.init(Strings.checkServerAddress(AppUrl.Companion.getBASE_HOST()), "phone", "", "", "Base",
                "V3.9.0", 1, "", "appid", "terminal");
        RequestClient.setSessionId("");
        RequestClient.setAuthOnly("0", "");
        // The calls reach their HTTP scheduler through ARouter, as on a device.
        RoutingTest.joinRouteTables(app);
        return app;
    }

    private AccountJobs() {
    }
}
