/*
 * Builds a request that lists ten fixed module keys along with the client type, version and OS. It
 * sends the request through RequestClient to the getRnInfo endpoint and converts the returned list
 * into RnInfo objects. A null result, null data or an empty list ends in BusinessException with
 * code 9, so a caller never gets an empty list back.
 */
package com.tellaza.rnmodule.react.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.tellaza.common.net.CommonApiService;
import com.tellaza.common.utils.PackageUtils;
import com.tellaza.rnmodule.EntityChangeHelper;
import com.tellaza.rnmodule.react.entity.RnInfo;
import com.lc.lib.http.client.RequestClient;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.IResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactNativeService {

    /**
     * 获取rn服务器的信息
     */
    public List<RnInfo> getRnInfoByModule(Context context) throws BusinessException {
        List<String> modules = new ArrayList<>();
        // Each add uses an explicit index equal to the current size, which keeps the list in the
        // order written.
        modules.add(0, "new");
        modules.add(1, "point");
        modules.add(2, "serviceCenter");
        modules.add(3, "luckywheel");
        modules.add(4, "outletsMap");
        modules.add(5, "activity");
        modules.add(6, "pointClub");
        modules.add(7, "mine");
        modules.add(8, "message");
        modules.add(9, "home");
        Map<String, Object> params = new HashMap<>();
        params.put("appClient", "installer");
        // The version name gets a "V" prefix; for example, 3.2.0 is sent as "V3.2.0".
        params.put("clientVersion", "V" + PackageUtils.getVersionName(context));
        params.put("clientOS", "Android");
        params.put("moduleInfos", modules);
        IResult result = RequestClient.request(CommonApiService.getRnInfo, params);
        ArrayList arrayList = null;
        if (null != result) {
            // The data is cast straight to ArrayList, so any other runtime type throws
            // ClassCastException here.
            arrayList = (ArrayList) result.data();
        }
        if (arrayList == null || arrayList.isEmpty()) {
            throw new BusinessException(9);
        }
        // The anonymous TypeToken keeps the generic element type, so the raw list's entries can be
        // converted into RnInfo rather than left as untyped maps.
        return (List<RnInfo>) EntityChangeHelper.convertEntity(arrayList, new TypeToken<List<RnInfo>>(){}.getType());
    }
}
