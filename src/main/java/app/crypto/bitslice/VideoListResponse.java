/*
 * Parses a video feed reply into a status string and a list of VideoItem entries with an id, media
 * URLs, counters and a liked flag. VideoItem is Serializable and has setters for its counters and
 * flag, while the outer class is not Serializable. One item can therefore be passed on alone and
 * updated after parsing.
 */
package app.crypto.bitslice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoListResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<VideoItem> data;

    public List<VideoItem> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class VideoItem implements Serializable {
        @SerializedName("id")
        private String id;

        @SerializedName("video")
        private String videoUrl;

        @SerializedName("image")
        private String imageUrl;

        /**
         * Views, likes and shares are strings as sent, so a caller changing a count must parse it
         * and write back a string through the setter.
         */
        @SerializedName("views")
        private String views;

        @SerializedName("likes")
        private String likes;

        @SerializedName("shares")
        private String shares;

        /**
         * An int, unlike the other fields; Gson leaves it at 0 when "you_liked" is absent.
         */
        @SerializedName("you_liked")
        private int youLiked;

        public String getId() {
            return id;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getViews() {
            return views;
        }

        public String getLikes() {
            return likes;
        }

        public String getShares() {
            return shares;
        }

        public int getYouLiked() {
            return youLiked;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public void setYouLiked(int youLiked) {
            this.youLiked = youLiked;
        }
    }
}
