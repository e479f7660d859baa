/*
 * Carries one text field, downloadDesc, as a DataInfo result.
 */
package com.tellaza.rnmodule.protocol.entity;

import com.tellaza.rnmodule.utils.DataInfo;

public class DownloadResult extends DataInfo {

    public String downloadDesc;
}
