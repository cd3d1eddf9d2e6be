// Stand-in for the reCAPTCHA client's result types.
package app.crypto.bitslice;

/**
 * Holds the response of a passed check.
 */
public final class RecaptchaResult {

    private RecaptchaResult() {
    }

    /** A passed check: the token the server verifies. */
    public static class Response {

        private final String token;

        public Response(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
