/*
 * Supplies a host as a string, as returned by IApi.getHost.
 */
package com.lc.stl.http;

public interface IHost {
    String getHost();
}
