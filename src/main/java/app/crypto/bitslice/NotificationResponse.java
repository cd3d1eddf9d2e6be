/*
 * Parses a notification list reply: a status string plus a "data" array whose entries carry text
 * and a creation date.
 */
package app.crypto.bitslice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<Notification> data;

    public List<Notification> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Notification {
        @SerializedName("text")
        private String text;

        /**
         * The date is kept as the raw "created_date" string; no parsing happens here.
         */
        @SerializedName("created_date")
        private String createdDate;

        public String getText() {
            return text;
        }

        public String getCreatedDate() {
            return createdDate;
        }
    }
}
