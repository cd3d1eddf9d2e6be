/*
 * Holds the string keys for stored settings; AdManager reads its banner, interstitial and video
 * unit ids through PreferenceHelper under bannerAdUnitKey, fullscreenAdUnitKey and videoAdUnitKey.
 * Every field is public, static and not final, so any code can reassign a key.
 */
package app.crypto.bitslice;

public class AdPreferenceKeys {

    public static String DATE = "";
    public static String clickEnableKey = "click_enable";
    public static String isClickKey = "is_click";
    public static String imageViewCountKey = "image_view_count";
    public static String isReferralAddKey = "is_referral_add";
    public static String permissionKey = "permission";
    public static String bannerAdUnitKey = "banner";
    public static String fullscreenAdUnitKey = "fullscreen";
    public static String videoAdUnitKey = "video";
    public static String howToWorkLinkKey = "how_to_work_link";
    public static String hashKeyOne = "b8726d7e5a0ed1cc82e6d0274cde3a1a";
    public static String hashKeyTwo = "dce6d3bbdf75c67177ce91b11e63c39d";
    public static String luckyBoxKey = "lucky_box";

}
