/*
 * Serializable values that setBundleInfo copies into an AssetBundle; clearCache defaults to 0.
 */
package com.lc.lib.rn.react.bean;

import java.io.Serializable;

public class AssetBundleInfo implements Serializable {

  public String bundleHash;
  public String version;
  public String moduleKey;
  public String baseVersion;
  public int clearCache = 0;

}
