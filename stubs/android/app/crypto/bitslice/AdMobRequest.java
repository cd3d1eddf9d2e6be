// Stand-in for the AdMob ad request (Google Mobile Ads); it carries no targeting.
package app.crypto.bitslice;

/**
 * An ad request with no targeting. Built through AdMobRequestBuilder.
 */
public class AdMobRequest {

    /** The error code a failed load reports when there is no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdMobRequest() {
    }

    public static class AdMobRequestBuilder {
        public AdMobRequest build() {
            return new AdMobRequest();
        }
    }
}
