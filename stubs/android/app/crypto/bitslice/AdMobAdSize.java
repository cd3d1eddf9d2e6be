// Stand-in for the AdMob banner size (Google Mobile Ads).
package app.crypto.bitslice;

/**
 * A banner size in dp.
 */
public class AdMobAdSize {

    public static final AdMobAdSize BANNER = new AdMobAdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdMobAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
