/*
 * Parses a withdrawal history reply: a top-level status and a "data" list of withdrawals. Each
 * withdrawal has a detail, status, creation date, amount and method, all as raw strings.
 */
package app.crypto.bitslice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithdrawalResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<Withdrawal> data;

    public List<Withdrawal> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Withdrawal {
        @SerializedName("detail")
        private String detail;

        /**
         * Each withdrawal has its own "status" key, separate from the reply-level status on the
         * outer class.
         */
        @SerializedName("status")
        private String status;

        @SerializedName("created_date")
        private String createdDate;

        @SerializedName("amount")
        private String amount;

        @SerializedName("method")
        private String method;



        public String getMethod() {
            return method;
        }

        public String getStatus() {
            return status;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getAmount() {
            return amount;
        }

        public String getDetail() {
            return detail;
        }
    }
}
