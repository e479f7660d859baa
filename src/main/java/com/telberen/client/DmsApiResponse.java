package com.telberen.client;

/**
 * Answer of a DmsApiRequest; subclasses read the XML body in parse().
 */
public abstract class DmsApiResponse extends TelberenResponse {

    @Override
    public String getDateHeader() {
        return "Date";
    }
}
