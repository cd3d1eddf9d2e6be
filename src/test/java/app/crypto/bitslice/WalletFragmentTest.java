/*
 * Checks the wallet screen inside MainActivity against the local API server. A test signs in for a
 * token, credits the account through server calls, then waits for the screen to catch up. It
 * checks the balance text and stored balance, the refresh triggers (two broadcasts and resume),
 * both history tabs with pull-to-refresh, and the redeem buttons.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.funvid.status.R;
import com.milavia.vid.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class WalletFragmentTest extends ServerTestBase {

    /**
     * Set by each test from signIn before credit uses it.
     */
    private String token;

    private void credit(String amount) throws Exception {
        // Each call raises the account balance by amount, as the expected texts show: 10 gives
        // Rs.10.00, and a further 5 gives Rs.15.00.
        call("code", "10109", "token", token, "amount", amount, "title", "Video Bonus");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Lets RecyclerView lay out first; findViewHolderForAdapterPosition returns null for a
        // position that has not been laid out.
        advance(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void balanceIsShownStoredAndFetchedAgain() throws Exception {
        token = signIn("wallet-1", "Asha").getString("token");
        credit("10");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView balance = find(controller.get(), WalletFragment.class).getView().findViewById(R.id.txt_balance);
        // The balance arrives asynchronously, so the test polls for it instead of asserting at
        // once.
        waitUntil("the balance", () -> balance.getText().toString().equals("Rs.10.00"));
        // The shown balance is also stored under "balance".
        assertEquals("Rs.10.00", prefs.getString("balance"));

        credit("5");
        // Each trigger (the "earning" broadcast, the "image" broadcast, then resume) is preceded
        // by a new credit, so only a fresh fetch can show the higher amount.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("earning"));
        waitUntil("the balance after earning", () -> balance.getText().toString().equals("Rs.15.00"));
        credit("1");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("image"));
        waitUntil("the balance after a view", () -> balance.getText().toString().equals("Rs.16.00"));
        credit("1");
        controller.pause().resume();
        waitUntil("the balance on resume", () -> balance.getText().toString().equals("Rs.17.00"));

        // Once the activity is destroyed, a credit and a broadcast no longer change anything.
        // After 300 ms the stored balance is still the last shown Rs.17.00.
        controller.pause().stop().destroy();
        credit("1");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("earning"));
        idle(300);
        assertEquals("Rs.17.00", prefs.getString("balance"));
    }

    @Test
    public void historyTabsListTheServersRowsAndRefresh() throws Exception {
        token = signIn("wallet-2", "Asha").getString("token");
        credit("10");
        // This call with amount 4 and method 1 records a redeem. It appears in the redeem list
        // with method 1's label, a "- pending" date suffix and 4.0.
        call("code", "10107", "token", token, "amount", "4", "method", "1", "detail", "9876543210");
        MainActivity main = openMain();
        RecyclerView transactions = find(main, TransactionHistoryFragment.class).recyclerView;
        RecyclerView redeems = find(main, RedeemHistoryFragment.class).historyList;
        waitUntil("both histories", () -> transactions.getAdapter() != null && redeems.getAdapter() != null);

        assertEquals("Video Bonus", text(row(transactions, 0), R.id.tvTitle));
        // Amounts are shown in double form, so 10 reads as "10.0".
        assertEquals("10.0", text(row(transactions, 0), R.id.tvAmount));
        assertEquals("Paytm - 9876543210", text(row(redeems, 0), R.id.tvTitle));
        assertTrue(text(row(redeems, 0), R.id.tvDate).endsWith("- pending"));
        assertEquals("4.0", text(row(redeems, 0), R.id.tvAmount));

        credit("2");
        SwipeRefreshLayout swipe = find(main, TransactionHistoryFragment.class).swipeRefresh;
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling onRefresh
        // directly acts like a pull gesture without touch events.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The extra credit makes two rows, and the spinner must have stopped.
        waitUntil("the refreshed list", () -> transactions.getAdapter().getItemCount() == 2 && !swipe.isRefreshing());

        // With a token the server does not know, the refresh leaves the list with no rows.
        prefs.setString("token", "expired");
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitUntil("the emptied list", () -> !swipe.isRefreshing());
        advance(20);
        assertEquals(0, transactions.getChildCount());

        // With the server down the refresh fails, yet the spinner still stops and a toast appears.
        server.stop();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitUntil("the spinner stopped after a failed refresh", () -> !swipe.isRefreshing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void bothRedeemButtonsOpenRedeemThroughTheInterstitial() throws Exception {
        signIn("wallet-3", "Asha");
        MainActivity main = openMain();
        View wallet = find(main, WalletFragment.class).getView();
        for (int button : new int[]{R.id.lay_redeem_now, R.id.lay_paypal_now}) {
            // The type is reset to -1 so the next assertion proves the click itself set it to 0.
            AdManager.type = -1;
            wallet.findViewById(button).performClick();
            idle(100);
            assertEquals(0, AdManager.type);
            assertNotNull(find(main, RedeemFragment.class));
            // Popping returns to the wallet so the next button can be clicked on it.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
