// Stand-in for the billing helper: there is no billing service, so it answers unpaid and never
// calls back with a purchase.
package app.crypto.bitslice;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BillingClientHelper {
    private final PurchaseStore store = new PurchaseStore();

    public BillingClientHelper(Activity activity, BillingCallback callback) {
    }

    /**
     * There is no billing service to connect to, so init, start and stop do nothing.
     */
    public void init(Activity activity) {
    }

    public void start(Activity activity) {
    }

    public void stop(Activity activity) {
    }

    public PurchaseStore getStore() {
        return store;
    }

    public interface BillingCallback {
        void onPurchaseSuccess(PurchaseRecord purchase);
    }

    /**
     * The purchases recorded so far.
     */
    public static class PurchaseStore {
        private final List<PurchaseRecord> purchases = new ArrayList<>();

        public void addPurchase(PurchaseRecord purchase) {
            purchases.add(purchase);
        }
    }
}
