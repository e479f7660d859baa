/*
 * Provides the message module's push configuration under an ARouter path. Firebase is started
 * first, and once the installation id arrives the FCM token is requested. The device's push id is
 * the token cached in preferences; if that is empty, the token is fetched, saved and sent to the
 * server through setClientPushConfig. Push config objects are stored in preferences, where status
 * 1 means enabled. Server calls go through MessageModel, and successful results are posted to an
 * optional Handler as message what 0.
 */
package com.mm.android.messagemodule.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tellaza.base.utils.AppUtils;
import com.tellaza.base.utils.Logger;
import com.tellaza.common.messagebean.IPushConfig;
import com.tellaza.common.messagebean.UniPushConfigInfo;
import com.lc.base.thread.ApiCallback;
import com.lc.btl.lf.helper.PreferencesHelper;
import com.lc.btl.lf.util.TimeUtils;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.http.IResult;
import com.mm.android.messagemodule.constract.LCCallVoiceTypeKt;
import com.mm.android.messagemodule.model.MessageModel;
import com.mm.android.messagemodule.push.constants.MessageConstant;
import com.mm.android.messagemodule.push.constants.MessagePrefsKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

@Route(path = "/messageModule/PushConfigProvider")
public class PushConfigProvider extends BaseProvider implements IPushConfig {

    /**
     * This value is sent as the timeFormat field by setClientPushConfig.
     */
    public String timeFormat = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void initializeFirebase(Context context) {
        // initializeApp runs only when no FirebaseApp exists, since initializing the default app
        // twice throws. Both branches then go on to the installations step.
        if (FirebaseApp.getApps(context).isEmpty()) {
            try {
                FirebaseApp.initializeApp(context,
                        FirebaseOptions.fromResource(context.getApplicationContext()));
                Log.d(TAG, "FirebaseApp初始化成功");
                // This call sits inside the try, so a failed initialization skips it, and its own
                // exceptions are logged the same way.
                initFirebaseInstallations();
            }
            catch (Exception e) {
                Log.e(TAG, "FirebaseApp初始化失败", e);
            }
        }
        else {
            Log.d(TAG, "FirebaseApp已初始化");
            initFirebaseInstallations();
        }
    }

    public final void initFirebaseInstallations() {
        FirebaseInstallations installations = FirebaseInstallations.getInstance();
        // getId is asynchronous. The FCM token is requested only after the id arrives, and a
        // failure is only logged.
        installations.getId()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String id) {
                        Log.d(TAG,
                                "Firebase Installations初始化成功，FID: " + id);
                        requestFcmToken(PushConfigProvider.this);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "Firebase Installations初始化失败", e);
                    }
                });
    }

    // 请求FCM Token
    public static void requestFcmToken(PushConfigProvider provider) {
        provider.fetchFcmToken();
    }


    public final void fetchFcmToken() {
        // The token is only logged here. Caching it and updating the server happen in
        // getPushPhoneId.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                        // 处理获取的Token
                        Log.d(TAG, "FCM Token: " + token);
                    }
                });
    }




    @Override
    public String getPushAppId() {
        return "YOUR_PUSH_APP_ID";
    }

    @Override
    public String getPushPhoneId() {
        PreferencesHelper helper = PreferencesHelper.getInstance(ContextHelper.getAppContext());
        String cachedToken = helper.getString(MessageConstant.GOOGLE_PUSH_TOKEN, "");
        // The cached value is returned at once even when it is empty. On the first call the caller
        // gets an empty string. When the token arrives later it is saved, and
        // setClientPushConfig(null) runs. That call reads the saved token through this method, so
        // no second fetch starts.
        if (TextUtils.isEmpty(cachedToken)){
            try {
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String fcmToken) {
                        // 保存到SP
                        PreferencesHelper.getInstance(ContextHelper.getAppContext()).set(MessageConstant.GOOGLE_PUSH_TOKEN, fcmToken);
                        // 生成后立即更新服务器
                        setClientPushConfig(null);
                    }
                });
            } catch (Exception e) {
                Logger.d("29217", "getPushPhoneId(AppProvider.java:236)------->>" + e.toString());
            }
        }
        return cachedToken != null ? cachedToken : "";
    }

    @Override
    public void updatePushConfig(UniPushConfigInfo pushInfo) {
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(ContextHelper.getAppContext());
        preferencesHelper.setObject(MessagePrefsKey.PUSH_CONFIG_DATA, pushInfo);
    }

    @Override
    public UniPushConfigInfo getPushConfig() {
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(ContextHelper.getAppContext());
        return preferencesHelper.getObject(MessagePrefsKey.PUSH_CONFIG_DATA, null);
    }

    @Override
    public boolean getPushConfigStatus() {
        UniPushConfigInfo configInfo = getPushConfig();
        // A missing config counts as disabled. Only status 1 gives true; for example, status 0 or
        // 2 gives false.
        return configInfo != null && configInfo.getStatus() == 1;
    }

    @Override
    public void setPushConfigStatus(boolean enable) {
        UniPushConfigInfo pushInfo = getPushConfig();
        // When nothing is stored, a new UniPushConfigInfo is saved with only its status set.
        if (pushInfo == null) {
            pushInfo = new UniPushConfigInfo();
        }
        pushInfo.setStatus(enable ? 1 : 0);
        updatePushConfig(pushInfo);
    }

    @Override
    public void getHomeMsgPushConfigStatus(@Nullable String deviceId, @Nullable Handler handler) {
    }

    @Override
    public void setClientPushConfig() {
        // The main-looper handler ignores every message, so the server reply is not consumed by
        // anyone.
        setClientPushConfig(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
            }
        });
    }

    @Override
    public void updateClientPushConfig(int action, String voice, final Handler handler) {
        new ArrayList<>().add(voice);
    }

    /**
     * 设置客户端推送id相关信息，包括语种、时区、声音等
     */
    @Override
    public void setClientPushConfig(final Handler handler) {
        String appKey = getPushAppId();
        String clientPushId = getPushPhoneId();
        String language = AppUtils.Companion.getLanguage(LitePalApplication.getContext());
        int timezoneOffset = TimeUtils.getTimeOffset();
        String sound = LCCallVoiceTypeKt.getLCCallVoiceType(0).getVoiceName();
        HashMap<String, Object> params = new HashMap<>();
        params.put("clientPushId", clientPushId);
        params.put("appKey", appKey);
        params.put("language", language);
        params.put("timeFormat", timeFormat);
        params.put("sound", sound);
        params.put("timezoneOffset", timezoneOffset);
        // On success the response data goes to the handler as message what 0 when a handler is
        // given. Failures are left to the base callback.
        new MessageModel().setClientPushConfig(params, new ApiCallback<Object>() {
            @Override
            public boolean onFailure(IResult result) {
                return super.onFailure(result);
            }

            @Override
            public void onSuccess(IResult<Object> result) throws IOException {
                super.onSuccess(result);
                if (handler != null) {
                    handler.obtainMessage(0, result.data()).sendToTarget();
                }
            }
        });
    }

    @Override
    public void getClientPushConfig(final Handler handler) {
        String appKey = getPushAppId();
        // On first run this id can be empty while the token fetch is still pending.
        String clientPushId = getPushPhoneId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("clientPushId", clientPushId);
        new MessageModel().getClientPushConfig(params, new ApiCallback<UniPushConfigInfo>() {
            @Override
            public boolean onFailure(IResult result) {
                return super.onFailure(result);
            }

            @Override
            public void onSuccess(IResult<UniPushConfigInfo> result) throws IOException {
                super.onSuccess(result);
                // The fetched config is only forwarded to the handler. It is not stored through
                // updatePushConfig, so getPushConfig still returns the old value.
                UniPushConfigInfo configInfo = result.data();

                if (handler != null) {
                    handler.obtainMessage(0, configInfo).sendToTarget();
                }
            }
        });
    }


}
