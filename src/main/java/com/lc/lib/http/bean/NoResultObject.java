package com.lc.lib.http.bean;

/**
 * Result data of an IoT service that declares no output data.
 */
public class NoResultObject {
}
