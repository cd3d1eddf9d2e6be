// Stand-in for the ad SDK's ad request parameters (targeting data of one request).
package app.crypto.bitslice;

import android.location.Location;

import java.util.List;

public final class AdRequestParams {
    public List<String> contentKeywords;
    /** Milliseconds since the epoch. */
    public long birthday;
    /** 1 male, 2 female, anything else unknown. */
    public int gender;
    public Location location;
}
