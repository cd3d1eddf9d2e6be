/*
 * Wallet screen: shows the balance, a banner ad, two tabs for transaction and redeem history, and
 * two buttons that open RedeemFragment after an interstitial. The balance comes from request
 * 10106. It is fetched when the view is built, again in every onResume, and whenever a local
 * broadcast with action "earning" or "image" arrives. Each fetch both shows the balance and saves
 * it to preferences. The broadcast receiver is registered in initViews and unregistered in
 * onDestroyView. Both requests share one parameter map.
 */
package app.crypto.bitslice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.funvid.status.R;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletFragment extends BaseFragment {

    TextView balanceText;
    ImageView redeemNowButton;
    ImageView paypalNowButton;
    RecyclerView recyclerView;

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Shared by both requests; once loadTransactions has put "type", later balance requests carry
     * it too.
     */
    HashMap<String, String> map = new HashMap<>();
    PreferenceHelper session;


    /**
     * Nothing from the response is stored or shown here; the transaction list on screen comes from
     * TransactionHistoryFragment's own request in the first tab.
     */
    private void loadTransactions(String type) {
        map.put("type", type);

        new ApiClient().request(getActivity(), 10105, map, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // only checks that the response parses as JSON
                    JSONObject jsonObject = new JSONObject(response.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object response) {

            }
        });
    }

    /**
     * Adds on top of whatever is already in frame_container rather than replacing it. The back
     * stack entry lets Back remove it, and commitAllowingStateLoss still commits after the
     * activity has saved its state.
     */
    private void openFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_container, fragment, fragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sends the shared map as parameters; failures leave the current balance text unchanged.
     */
    private void fetchBalance() {

        new ApiClient().request(getActivity(), 10106, map, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Gson gson = new Gson();
                    WalletResponse balanceResponse = gson.fromJson(response.toString(), WalletResponse.class);
                    // A balance of 250 is stored under "balance" and shown as "Rs.250".
                    session.setString("balance", "Rs." + balanceResponse.getData().getBalance());
                    balanceText.setText("Rs." + balanceResponse.getData().getBalance());


                } catch (Exception e) {
                    // Covers non-JSON text and a null data object; the previous balance stays on
                    // screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object response) {

            }
        });
    }

    private void setupTabs() {
        // Built on the activity's fragment manager, not this fragment's child manager.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager());
        tabPagerAdapter.addFragment(new TransactionHistoryFragment(), "Transaction History");
        tabPagerAdapter.addFragment(new RedeemHistoryFragment(), "Redeem History");
        viewPager.setAdapter(tabPagerAdapter);
    }

    void initViews(View view) {

        session = new PreferenceHelper(getActivity());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("earning");
        intentFilter.addAction("image");
        // Paired with the unregister in onDestroyView, so recreating the view does not stack a
        // second registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);

        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.layout_adView);

        // Facebook Audience Network banner; its placement id comes from the fbBANNER string
        // resource.
        AdView adView = new AdView(getActivity(), getActivity().getResources().getString(R.string.fbBANNER), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        balanceText = (TextView) view.findViewById(R.id.txt_balance);
        redeemNowButton = (ImageView) view.findViewById(R.id.lay_redeem_now);
        paypalNowButton = (ImageView) view.findViewById(R.id.lay_paypal_now);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        setupTabs();

        tabLayout.setupWithViewPager(viewPager);
        // With the limit equal to the tab count, here 2, neither history tab is destroyed when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());

        redeemNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation waits for AdManager's callback, so RedeemFragment opens only when
                // onAdTypeChanged fires; adFrom is not used.
                AdManager.showInterstitial(getActivity(), new AdProgressDialog(getActivity(), true), new AdTypeListener() {
                    @Override
                    public void onAdTypeChanged(int adFrom) {
                        openFragment(new RedeemFragment());

                    }
                });

            }
        });
        paypalNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow and destination as the redeem button.
                AdManager.showInterstitial(getActivity(), new AdProgressDialog(getActivity(), true), new AdTypeListener() {
                    @Override
                    public void onAdTypeChanged(int adFrom) {
                        openFragment(new RedeemFragment());

                    }
                });
            }
        });

        // onResume runs after this, so on first display the balance is requested twice.
        fetchBalance();
        loadTransactions("1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_wallet, container, false);
        initViews(convertView);
        return convertView;
    }

    @Override
    public void onResume() {
        super.onResume();

        fetchBalance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the receiver would keep calling fetchBalance after the view's text fields
        // are gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Created with the fragment instance, so it already exists when initViews registers it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Matches the two actions in the registered filter; either one triggers a balance
            // reload.
            if (intent.getAction().equals("earning") || intent.getAction().equals("image")) {
                fetchBalance();

            }

        }
    };
}
