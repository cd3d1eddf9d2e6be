/*
 * Parses a transaction history reply: a status string and a "data" list of entries with title,
 * creation date and amount, all kept as strings. Both classes implement Serializable so a parsed
 * reply can go through Java serialization.
 */
package app.crypto.bitslice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TransactionResponse implements Serializable {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<Transaction> data;

    public String getStatus() {
        return status;
    }

    public List<Transaction> getData() {
        return data;
    }

    public static class Transaction implements Serializable {
        @SerializedName("title")
        private String title;

        @SerializedName("created_date")
        private String createdDate;

        @SerializedName("amount")
        private String amount;

        public String getTitle() {
            return title;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getAmount() {
            return amount;
        }
    }
}
