/*
 * Gson fills the private fields by reflection from the "status" and "data" keys. status has no
 * getter, and getData returns null when the key is absent.
 */
package app.crypto.bitslice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the category list.
 */
public class CategoryResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<Category> data;

    public List<Category> getData() {
        return data;
    }

    public static class Category {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
