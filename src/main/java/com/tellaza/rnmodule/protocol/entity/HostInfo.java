/*
 * Holds a single host string as a DataInfo result.
 */
package com.tellaza.rnmodule.protocol.entity;

import com.tellaza.rnmodule.utils.DataInfo;

public class HostInfo extends DataInfo {

    public String host;

}
