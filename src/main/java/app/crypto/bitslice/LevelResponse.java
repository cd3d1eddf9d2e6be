/*
 * Parses a reply holding a status string and a "data" array of user profiles, each with a name,
 * phone and email kept as strings exactly as sent.
 */
package app.crypto.bitslice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LevelResponse {
    @SerializedName("status")
    private String status;

    /**
     * This is a list even when it carries one profile, so callers read its entries. It stays null
     * if the key is absent.
     */
    @SerializedName("data")
    private List<UserProfile> data;

    public List<UserProfile> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class UserProfile {
        @SerializedName("name")
        private String name;

        @SerializedName("phone")
        private String phone;

        @SerializedName("email")
        private String email;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }
    }
}
