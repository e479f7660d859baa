/*
 * Stand-in for the Sensors Analytics SDK's upload failure of the same name (see SensorsDataAPI).
 */
package com.sensorsdata.analytics.android.sdk.exceptions;

public class ConnectErrorException extends Exception {
    public ConnectErrorException(String message) {
        super(message);
    }
}
