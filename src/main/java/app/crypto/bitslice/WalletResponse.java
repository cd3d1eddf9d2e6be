/*
 * Parses a reply whose "data" object carries a single balance, kept as a string. getData() is null
 * if that key is missing.
 */
package app.crypto.bitslice;

import com.google.gson.annotations.SerializedName;

public class WalletResponse {
    @SerializedName("data")
    private BalanceData data;

    public BalanceData getData() {
        return data;
    }

    public static class BalanceData {
        @SerializedName("balance")
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
