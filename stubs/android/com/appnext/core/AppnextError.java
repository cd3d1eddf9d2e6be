// Stand-in for the Appnext error type.
package com.appnext.core;

/**
 * Why a native ad did not load.
 */
public class AppnextError {

    public static final String NO_ADS = "No Ads";

    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
