/*
 * Immutable pairing of an engine version with a base path, built through static factories that
 * return the interface type. createOld needs only a path and sets the version to 0.62.
 */
package com.lc.lib.rn.react.base.impl;

import androidx.annotation.NonNull;

import com.lc.lib.rn.react.base.EngineVersion;
import com.lc.lib.rn.react.base.IRNBaseBundle;

public class RNBaseBundle implements IRNBaseBundle {

  public final String basePath;

  @EngineVersion
  public final String baseVersion;

  public RNBaseBundle(@NonNull @EngineVersion String version, @NonNull String bundle) {
    basePath = bundle;
    baseVersion = version;
  }


  public static IRNBaseBundle create(@EngineVersion String version, String bundle) {
    return new RNBaseBundle(version, bundle);
  }


  public static IRNBaseBundle createOld(String bundle) {
    return new RNBaseBundle(EngineVersion.VERSION_0_62, bundle);
  }

  /**
   * Builds two bundles and returns them in argument order: index 0 from the first version and
   * path, index 1 from the second. The versions are not checked against the parameter names.
   */
  public static IRNBaseBundle[] creates(@EngineVersion String version62, String bundle62, @EngineVersion String version72, String bundle72) {
    IRNBaseBundle base62 = create(version62, bundle62);
    IRNBaseBundle base72 = create(version72, bundle72);
    return new IRNBaseBundle[]{base62, base72};
  }

  @Override
  public String getBasePath() {
    return basePath;
  }

  @Override
  @EngineVersion
  public String getBaseVersion() {
    return baseVersion;
  }
}
