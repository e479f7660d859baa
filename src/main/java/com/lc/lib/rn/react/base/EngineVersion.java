/*
 * Marks strings holding an engine version; kept in class files, not visible at runtime.
 */
package com.lc.lib.rn.react.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface EngineVersion {

    String VERSION_0_62 = "0.62";


    String VERSION_0_72 = "0.72";

}
