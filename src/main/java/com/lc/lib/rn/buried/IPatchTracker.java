/*
 * Read-only view of patch (incremental bundle) metrics, which the download reporter reads when it
 * builds its event.
 */
package com.lc.lib.rn.buried;

import com.lc.lib.rn.react.bean.PatchInfo;

/**
 * @decs: RN APP内部增量相关的埋点
 */

public interface IPatchTracker {
    String oldHash();

    long patchCost();

    int patchEnable();

    int patchErrorCode();

    PatchInfo patchInfo();

    int usePatch();
}
