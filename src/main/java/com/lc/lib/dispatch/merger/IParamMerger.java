/*
 * Contract for objects that gather extra values and fold them into one named parameter value;
 * defaultKey marks the whole-query merger.
 */
package com.lc.lib.dispatch.merger;

import androidx.annotation.NonNull;

import java.io.Serializable;

public interface IParamMerger {
    String defaultKey = "_UrlParam";

    @NonNull
    String getMergerKey();

    <T> T merger(T t);

    boolean isMerger();

    IParamMerger with(String key, Object value);

    IParamMerger withObj(Serializable value);
}
