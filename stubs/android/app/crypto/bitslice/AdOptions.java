// Stand-in for the ad SDK's native ad request options built by NativeAdConverter.
package app.crypto.bitslice;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public final class AdOptions {
    final Date birthday;
    final AdConstants.Gender gender;
    final Set<String> keywords;
    final boolean imageUrlsRequested;
    final Location location;

    public AdOptions(Date birthday, AdConstants.Gender gender, Set<String> keywords,
            boolean imageUrlsRequested, Location location) {
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.imageUrlsRequested = imageUrlsRequested;
        this.location = location;
    }
}
