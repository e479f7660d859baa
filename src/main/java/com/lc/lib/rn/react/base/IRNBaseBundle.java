/*
 * A base bundle with an engine version that also reports its base path.
 */
package com.lc.lib.rn.react.base;

public interface IRNBaseBundle extends IRNBaseVersion {


  String getBasePath();

}
