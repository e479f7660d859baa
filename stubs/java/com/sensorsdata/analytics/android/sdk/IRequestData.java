/*
 * Stand-in for the custom Sensors Analytics SDK build's upload hook (see SensorsDataAPI): the app
 * sets one to send each batch of events itself.
 */
package com.sensorsdata.analytics.android.sdk;

import com.sensorsdata.analytics.android.sdk.exceptions.ConnectErrorException;
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;
import com.sensorsdata.analytics.android.sdk.exceptions.ResponseErrorException;

public interface IRequestData {
    /** Sends one batch: a JSON array of events. */
    void request(String trackData) throws ConnectErrorException, ResponseErrorException, InvalidDataException;
}
