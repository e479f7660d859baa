/*
 * String constants naming the base platform, used to annotate parameters that accept only these
 * values.
 */
package com.lc.base.platform;

import androidx.annotation.StringDef;

@StringDef({BasePlatform.LC_BASE, BasePlatform.IMOU_BASE})
public @interface BasePlatform {
    String LC_BASE = "lc_base";
    String IMOU_BASE = "imou_base";
}
