// Stand-in for the Facebook Audience Network banner size.
package com.facebook.ads;

/**
 * A banner height in dp.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
