// Stand-in for the Facebook SDK's exception.
package com.facebook;

/**
 * A failed Facebook call.
 */
public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
