/*
 * ARouter provider contract supplying the map from error code to string resource ID;
 * PROVIDER_ERROR_TIP holds its route path.
 */
package com.lc.biz.tip.api;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface IBizErrorTip extends IProvider {
    static final String PROVIDER_ERROR_TIP = "/bizTipApi/BizErrorTip";

    /**
     * 错误码定义
     */
    Map<Integer,Integer> provideTipStrRes();
}
