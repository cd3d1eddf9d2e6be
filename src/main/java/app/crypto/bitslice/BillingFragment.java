/*
 * Base for screens that need billing: it creates a BillingClientHelper in onCreate, starts and
 * stops it with the fragment's visible lifetime, and passes each successful purchase on to the
 * helper's store. The helper must be created in onCreate before onStart or onStop use it.
 */
package app.crypto.bitslice;

import android.os.Bundle;

public abstract class BillingFragment extends BaseFragment
        implements BillingClientHelper.BillingCallback {
    private BillingClientHelper billingClientHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing this as the callback routes the helper's purchase results to onPurchaseSuccess
        // below.
        billingClientHelper = new BillingClientHelper(getActivity(), this);
        billingClientHelper.init(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();

        billingClientHelper.start(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();

        billingClientHelper.stop(getActivity());
    }

    public void onPurchaseSuccess(final PurchaseRecord purchase) {
        billingClientHelper.getStore().addPurchase(purchase);
    }
}
