/*
 * Read-only view of an API reply: its codes, description, api name and reminder text.
 */
package com.lc.stl.http;

public interface IApiResponse {

    int statusCode();

    int apiCode();

    String desc();

    String getApi();

    String errorReminder();
}
