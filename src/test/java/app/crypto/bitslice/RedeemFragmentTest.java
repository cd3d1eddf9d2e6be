/*
 * Checks the redeem screen: the payment choice switches the id field, empty input is rejected
 * before any request, and the server's answer shows as a toast. open signs in and shows
 * RedeemFragment over the tabs, and submit fills both fields and clicks confirm. withdrawals
 * counts the list the server returns for code 10105 with type 2.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.funvid.status.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RedeemFragmentTest extends ServerTestBase {

    private String token;
    private View redeem;

    private void open() throws Exception {
        token = signIn("redeem-1", "Asha").getString("token");
        redeem = show(openMain(), new RedeemFragment()).getView();
    }

    /**
     * Fills amount and id and clicks confirm. Any request runs on the app's threads, so callers
     * wait for its toast.
     */
    private void submit(String amount, String id) {
        ((EditText) redeem.findViewById(R.id.amount)).setText(amount);
        ((EditText) redeem.findViewById(R.id.user_id)).setText(id);
        redeem.findViewById(R.id.txt_confirm_payout).performClick();
    }

    private int withdrawals() throws Exception {
        return call("code", "10105", "token", token, "type", "2").getJSONArray("data").length();
    }

    @Test
    public void paytmAndPaypalSwitchTheIdField() throws Exception {
        open();
        EditText id = redeem.findViewById(R.id.user_id);
        redeem.findViewById(R.id.lay_paypal).performClick();
        // The lay_paypal choice turns the id into an email field and shows its label. The hint
        // must match exactly, trailing space included.
        assertEquals("Enter paypal email address ", id.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, id.getInputType());
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.txt_paypal).getVisibility());
        assertEquals(View.GONE, redeem.findViewById(R.id.txt_paytm).getVisibility());

        redeem.findViewById(R.id.lay_paytm).performClick();
        assertEquals("Enter paytm phone number", id.getHint().toString());
        // The lay_paytm choice switches the id to a decimal number field.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, id.getInputType());
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.txt_paytm).getVisibility());
    }

    @Test
    public void emptyAmountOrIdSendsNothing() throws Exception {
        open();
        submit("", "9876543210");
        assertEquals("Please enter valid amount", ShadowToast.getTextOfLatestToast());
        submit("5", "");
        assertEquals("Please enter id", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to reach the server, so a count of 0 shows that nothing was
        // sent.
        idle(300);
        assertEquals(0, withdrawals());
    }

    @Test
    public void submitShowsTheServersAnswer() throws Exception {
        open();
        // Posts amount 10 for this user through code 10109. The test then expects a request of 50
        // to be refused and 4 to be accepted.
        call("code", "10109", "token", token, "amount", "10", "title", "Video Bonus");
        redeem.findViewById(R.id.lay_paypal).performClick();

        submit("50", "asha@example.com");
        waitUntil("the refusal", () -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        submit("4", "asha@example.com");
        waitUntil("the acceptance", () -> "Withdrawal request submitted".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject withdrawal = call("code", "10105", "token", token, "type", "2").getJSONArray("data").getJSONObject(0);
        // After the lay_paypal choice the stored method is expected to be 2 and detail the entered
        // email. Only the accepted request is recorded, so the count is 1.
        assertEquals("2", withdrawal.getString("method"));
        assertEquals("asha@example.com", withdrawal.getString("detail"));
        assertEquals(1, withdrawals());
    }
}
