package com.lc.lib.http.bean;

/**
 * Result data of an IoT call whose answer carries no data.
 */
public class EmptyObject {
}
