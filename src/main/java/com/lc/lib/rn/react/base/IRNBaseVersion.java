/*
 * Reports an engine version string, marked with the EngineVersion annotation.
 */
package com.lc.lib.rn.react.base;

public interface IRNBaseVersion {

  @EngineVersion
  String getBaseVersion();

}
