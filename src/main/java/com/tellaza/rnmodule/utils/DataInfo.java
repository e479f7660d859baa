package com.tellaza.rnmodule.utils;

/**
 * The rnmodule's name for the shared entity base class of com.lc.btl.lf.bean.
 */
public class DataInfo extends com.lc.btl.lf.bean.DataInfo {
}
