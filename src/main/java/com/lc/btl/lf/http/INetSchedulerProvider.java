/*
 * An ARouter provider interface whose implementations return a BaseScheduler from
 * getHttpScheduler.
 */
package com.lc.btl.lf.http;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lc.stl.http.BaseScheduler;

public interface INetSchedulerProvider extends IProvider {
    BaseScheduler getHttpScheduler();
}
