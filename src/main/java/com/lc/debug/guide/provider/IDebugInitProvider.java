package com.lc.debug.guide.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lc.debug.guide.handler.IScanHandler;
import com.lc.debug.guide.handler.IWebHandler;
import com.lc.debug.guide.model.IFunction;

/**
 * 函数栈
 */
public interface IDebugInitProvider extends IProvider {
    /***
     * @param function 添加调试方法
     */
    IDebugInitProvider addFunction(IFunction function);

    /**
     * @param handler 自定义点击
     */
    void setWebHandler(IWebHandler handler);

    /**
     * @param scanHandler 自定义
     */
    void setScanHandler(IScanHandler scanHandler);
}
