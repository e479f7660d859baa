/*
 * Exposes the parts of one network request as plain strings, one getter per part.
 */
package com.lc.debug.guide.network;

public interface ISaaSRequest {
    String getHeader();

    String getMethod();

    String getUrl();

    String contentType();

    String body();

    String getUserAgent();

    String connectType();
}
