package app.crypto.bitslice;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the ads reply; keys missing from the JSON leave their fields null.
 */
public class AdsResponse {
    @SerializedName("data")
    private AdsData data;

    public AdsData getData() {
        return data;
    }

    public static class AdsData {
        @SerializedName("banner")
        private String banner;

        /**
         * The "fullscreen" and "video" keys map to fields with a Url suffix.
         */
        @SerializedName("fullscreen")
        private String fullscreenUrl;

        @SerializedName("video")
        private String videoUrl;

        @SerializedName("how_to_work")
        private String howToWorkLink;

        public String getBanner() { return banner; }

        public String getFullscreenUrl() { return fullscreenUrl; }

        public String getVideoUrl() { return videoUrl; }

        public String getHowToWorkLink() { return howToWorkLink; }
    }
}
