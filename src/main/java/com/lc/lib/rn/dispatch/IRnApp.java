/*
 * Describes a dispatchable app bundle by its ids, bundle version, unpack flag, language and gray
 * flag, with ordering and an availability check against another app.
 */
package com.lc.lib.rn.dispatch;

import com.lc.lib.rn.react.base.IRNBaseVersion;

public interface IRnApp extends Comparable, IRNBaseVersion {

    String getModuleName();

    String getAppId();

    String getUniId();

    String getPanelId();

    String getBundleVersion();

    boolean isUnpack();

    String language();

    String getGrayFlag();

    /**
     * Typed overload next to the raw Comparable method below; implementers supply both.
     */
    int compareTo(IRnApp o);

    @Override
    int compareTo(Object o);

    boolean available(IRnApp other);
}
