/*
 * ARouter provider contract with a single hook that takes a result and returns a boolean.
 */
package com.lc.lib.http.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lc.stl.http.IResult;

public interface IGlobalFailHandler extends IProvider {

    boolean doGlobalFailHandler(IResult<?> result);
}
