// Stand-in for the Google Play services status.
package com.google.android.gms.common.api;

/**
 * How a call ended: a code (see app.crypto.bitslice.ErrorCodes) and a message.
 */
public class Status {

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
