/*
 * Contract for turning a raw parameter string into a ParamsWrapper, given the target type, mergers
 * keyed by parameter name, the protocol address and its ProtocolInfo.
 */
package com.lc.lib.dispatch.parser;

import com.lc.annotation.model.ProtocolInfo;
import com.lc.lib.dispatch.bean.ParamsWrapper;
import com.lc.lib.dispatch.merger.IParamMerger;
import com.lc.lib.dispatch.protocol.IProtocolUrl;

import java.lang.reflect.Type;
import java.util.Map;

public interface IParamParser {
    <T> ParamsWrapper<T> getParam(Type paramsType, String paramBodyStr, Map<String, IParamMerger> paramMergers, IProtocolUrl url, ProtocolInfo annotation);
}
