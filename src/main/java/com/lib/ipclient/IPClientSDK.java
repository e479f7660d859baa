/*
 * Static entry points. init passes the app version, application and message callback to
 * IpcClientManager's singleton. setToolLaunchListener stores a layout and listener in
 * IPClientConfig's shared static fields.
 */
package com.lib.ipclient;

import android.app.Application;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.zenlenix.ipc.data.AppVersion;

public class IPClientSDK {
    public static void init(Application application, @NonNull AppVersion appVersion, @NonNull OnMessageCallback callback){
        IpcClientManager.INSTANCE.initIpcClient(appVersion,application,callback);
    }
    public static void setToolLaunchListener(@LayoutRes int layoutId, OnToolLaunchListener listener){
        IPClientConfig.toolLayout = layoutId;
        IPClientConfig.listener = listener;
    }
}
