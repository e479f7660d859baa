package com.lc.lib.iot.bean;

import java.io.Serializable;

/**
 * A product's thing model as the server gives it and the app caches it: the model JSON and its
 * MD5.
 */
public class ThingCache implements Serializable {
    public String md5;
    public String modelJson;
}
