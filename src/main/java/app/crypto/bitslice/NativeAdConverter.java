/*
 * Converts error enums and ad request fields into the integer codes and AdOptions used by the ad
 * layer.
 */
package app.crypto.bitslice;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@Keep
public final class NativeAdConverter {
    /**
     * INVALID_REQUEST, NETWORK_ERROR and NO_FILL give 1 to 3; INTERNAL_ERROR or any other constant
     * gives 0, and a null argument throws NullPointerException at the switch.
     */
    public static int toErrorCode(AdConstants.ErrorCode errorCode) {
        switch (errorCode) {
            case INVALID_REQUEST:
                return 1;
            case NETWORK_ERROR:
                return 2;
            case NO_FILL:
                return 3;
            default:
                return 0;
        }
    }

    public static AdOptions toNativeAd(AdRequestParams adRequest, boolean areImagesUrlsRequested) {
        // Copied into a new HashSet, so later changes to the request's collection do not reach the
        // options; null stays null.
        Set<String> keywords =
                adRequest.contentKeywords != null ? new HashSet<>(adRequest.contentKeywords) : null;
        Date birthDate = new Date(adRequest.birthday);
        AdConstants.Gender gender;
        // Code 1 is MALE, 2 is FEMALE, and any other value, such as 0, becomes UNKNOWN.
        switch (adRequest.gender) {
            case 1:
                gender = AdConstants.Gender.MALE;
                break;
            case 2:
                gender = AdConstants.Gender.FEMALE;
                break;
            default:
                gender = AdConstants.Gender.UNKNOWN;
                break;
        }
        return new AdOptions(birthDate, gender, keywords, areImagesUrlsRequested, adRequest.location);
    }
}
