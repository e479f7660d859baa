/*
 * Publishes the host app's version and this library's SDK version by inserting one row into a
 * content provider. The provider authority is built from the app id and also written to
 * AppVersionProvider.PROVIDER_URL, so that shared field changes on every call.
 */
package com.lib.ipclient

import android.content.ContentResolver
import android.content.Context
import android.content.ContentValues
import android.net.Uri
import android.util.Log
import com.zenlenix.ipc.data.AppVersion
import com.lc.lib.ipc.client.BuildConfig

object AppVersionHelper {
    fun setVersion(context : Context,appVersion: AppVersion) {
        try{
            val version: String? = appVersion.version

            AppVersionProvider.PROVIDER_URL = appVersion.appid + ".appversionprovider"

            val path = "content://" + AppVersionProvider.PROVIDER_URL + "/" + DBAppVersionHelper.TABLE_NAME
            val uri = Uri.parse(path)

            Log.i("324885", "setVersion uri:" + uri.getPath() + ",port:"+ version)

            val resolver: ContentResolver = context.getContentResolver()
            val values = ContentValues()
            values.put(DBAppVersionHelper.APPVERSION, version)
            values.put(DBAppVersionHelper.SDKVERSION, BuildConfig.sdkVersion)
            resolver.insert(uri, values)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
