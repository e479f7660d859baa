package com.lc.lib.rn.react;

import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.base.IRNBaseVersion;
import com.lc.lib.rn.react.bean.PatchInfo;

import java.util.Map;

/**
 * 业务包信息
 */
public interface IBundleJsInfo extends IRNBaseVersion {

    /**
     * 获取 bundleId
     */
    String bundleId();

    /**
     * 获取 bundle 语言
     */
    String getLanguage();

    /**
     * RN包的下载地址
     */
    String getBundleUrl();

    /**
     * 获取版本号
     */
    String getVersion();


    /**
     * 判断 相同模块是否允许复用
     * @param rnApp 其他 rnApp
     */
    boolean isBundleReuse(IRnApp rnApp);

    /**
     * 来源类型
     */
    String getSourceType();

    String getHash();

    String getOriginHash();

    /**
     * 是否强制升级-整包升级标识
     */
    boolean appForceUpdate();

    /**
     * 强制更新
     */
    boolean forceUpdate();

    /**
     * 语言包下载
     */
    String getLanguageUrl();

    /**
     * 是否解压
     */
    boolean isUnpack();

    /**
     * 是否需要预加载
     */
    boolean preload();

    /**
     * 预加载优先级
     */
    int preloadPriority();

    /**
     * 获取patch信息
     */
    Map<String, PatchInfo> getPatchMap();
}
