/*
 * Describes the app to a caller: language, version, app id, a Play-services support flag held as a
 * string, and screen size in ints.
 */
package com.tellaza.rnmodule.protocol.param;

import com.tellaza.rnmodule.utils.DataInfo;

public class ApplicationInfo extends DataInfo {

    public String language;

    public String appVersion;

    public String appId;

    public String isSupportGooglePlayService;

    public int screen_width;

    public int screen_height;

}
