/*
 * Fetches the React Native module list from ReactNativeService and saves a pack flag for each
 * module in preferences. A module that comes back with no pack flag first has its bundle cleared,
 * then is stored under the UNPACK flag's desp. One shared instance is created eagerly, although
 * the constructor is still public.
 */
package com.tellaza.rnmodule.react.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tellaza.rnmodule.react.entity.RnInfo;
import com.tellaza.rnmodule.utils.PreferencesHelper;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.stl.exception.BusinessException;

import java.util.List;

public class ReactNativeModel {
    public ReactNativeService service;


    public static final ReactNativeModel sharedInstance = new ReactNativeModel();

    /**
     * Gets instance.
     * 获取单例
     *
     * @return ReactNativeModel instance
     */
    public static ReactNativeModel getInstance() {
        return sharedInstance;
    }

    public ReactNativeModel() {
        service = new ReactNativeService();
    }

    public List<RnInfo> getRnInfoByModule(final Context context) throws BusinessException {
        Log.d("getToken", "请求开始");
        List<RnInfo> list = service.getRnInfoByModule(context);
        for (RnInfo rnInfo: list) {
            Log.d("getToken", "请求开始rnInfo:" + rnInfo.getModuleName());
            // The preference key is built from getModuleInfo(), not from the logged module name.
            final String key = "REACT_NATIVE_MODULE_NAME" + rnInfo.getModuleInfo();
            Log.d("getToken", "请求开始rnInfo:" + rnInfo.getPackFlag());
            // The clear runs only when the flag is empty, so clearBundleById always receives an
            // empty or null flag here.
            if (TextUtils.isEmpty(rnInfo.getPackFlag())) {
                FileCheckAndDownLoad.clearBundleById(rnInfo.getModuleInfo(), rnInfo.getPackFlag());
            }
            // For example, an empty flag is saved as RnInfo.PackFlag.UNPACK.desp, and any
            // non-empty flag is saved unchanged.
            String packFlag = TextUtils.isEmpty(rnInfo.getPackFlag()) ? RnInfo.PackFlag.UNPACK.desp : rnInfo.getPackFlag();
            PreferencesHelper.getInstance(context).set(key, packFlag);
        }
        return list;
    }

}
