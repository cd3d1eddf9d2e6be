/*
 * Holds a parsed JSON reply whose "data" object carries ad unit strings for banner, fullscreen and
 * video slots plus a help link. Gson fills the private fields by their SerializedName keys, and
 * callers read them through the getters.
 */
package app.crypto.bitslice;

import com.google.gson.annotations.SerializedName;

public class AdsResponse {
    /**
     * Stays null when the reply has no "data" key, so callers check it before calling the nested
     * getters.
     */
    @SerializedName("data")
    private AdsData data;

    public AdsData getData() {
        return data;
    }

    public static class AdsData {
        @SerializedName("banner")
        private String banner;

        @SerializedName("fullscreen")
        private String fullscreenAdUnit;

        @SerializedName("video")
        private String videoAdUnit;

        @SerializedName("how_to_work")
        private String howToWorkLink;

        public String getBanner() { return banner; }

        public String getFullscreenAdUnit() { return fullscreenAdUnit; }

        public String getVideoAdUnit() { return videoAdUnit; }

        public String getHowToWorkLink() { return howToWorkLink; }
    }
}
