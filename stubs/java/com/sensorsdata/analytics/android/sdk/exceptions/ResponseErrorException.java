/*
 * Stand-in for the Sensors Analytics SDK's upload failure of the same name (see SensorsDataAPI).
 */
package com.sensorsdata.analytics.android.sdk.exceptions;

public class ResponseErrorException extends Exception {
    public ResponseErrorException(String message) {
        super(message);
    }
}
