/*
 * Payout request form: the user picks one of two payout methods, enters an amount and an account
 * id, and confirms to send request 10107. Tapping a method layout sets paymentMethod and adapts
 * the id field's hint and keyboard. The confirm handler checks that both fields are non-empty and
 * passes them to submitPayout. submitPayout writes amount, method and detail into the shared map,
 * and the server's "msg" is shown as a toast. Method 1 is in effect until the other layout is
 * tapped.
 */
package app.crypto.bitslice;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.funvid.status.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemFragment extends BaseFragment {

    ImageView backButton;
    PreferenceHelper session;
    EditText amountInput;
    EditText idInput;
    TextView confirmButton;

    TextView paytmText;
    TextView paypalText;

    ImageView paytmIcon;
    ImageView paypalIcon;

    LinearLayout paytmLayout;
    LinearLayout paypalLayout;

    /**
     * Kept across submissions; each submit overwrites the same three keys, so none of them carries
     * an old value into the next request.
     */
    HashMap<String, String> map = new HashMap<>();
    ArrayList<CategoryResponse.Category> payoutMethods = new ArrayList<>();
    ArrayList<VideoListResponse.VideoItem> items = new ArrayList<>();
    /**
     * Sent as "method". It starts at 1 and only the two layout listeners change it, to 1 or 2.
     */
    int paymentMethod = 1;
    String paymentMethodName = "paytm";

    private void submitPayout(String amount, String id) {
        map.put("amount", amount);
        // String concatenation turns the int into text, e.g. 2 becomes "2".
        map.put("method", "" + paymentMethod);
        map.put("detail", id);
        ApiClient apiClient = new ApiClient();
        apiClient.request(getActivity(), 10107, map, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // getString throws JSONException if "status" or "msg" is missing; the catch
                    // prints it and the user sees no toast.
                    String status = jsonObject.getString("status");
                    // Both branches show the server's "msg", so acceptance and rejection alike are
                    // worded by the server.
                    if (status.equals("1")) {
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request shows nothing to the user.
            @Override
            public void onFailure(Object result) {

            }
        });
    }

    void initViews(View view) {

        session = new PreferenceHelper(getActivity());

        LinearLayout adLayout = view.findViewById(R.id.layout_adView);
        AdManager.loadBanner(getActivity(), adLayout);

        backButton = (ImageView) view.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        confirmButton = view.findViewById(R.id.txt_confirm_payout);
        amountInput = view.findViewById(R.id.amount);
        idInput = view.findViewById(R.id.user_id);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, so any other text, such as "0" or "abc", is sent
                // as typed.
                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    Toast.makeText(getActivity(), "Please enter valid amount", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(idInput.getText().toString())) {
                    Toast.makeText(getActivity(), "Please enter id", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The amount is trimmed but the id is sent exactly as typed, including any
                    // surrounding spaces.
                    submitPayout(amountInput.getText().toString().trim(), idInput.getText().toString());
                }
            }
        });

        paytmText = view.findViewById(R.id.txt_paytm);
        paypalText = view.findViewById(R.id.txt_paypal);

        paytmIcon = view.findViewById(R.id.img_paytm);
        paypalIcon = view.findViewById(R.id.img_paypal);

        paytmLayout = view.findViewById(R.id.lay_paytm);
        paypalLayout = view.findViewById(R.id.lay_paypal);

        // Switching method changes the hint and input type but keeps any text already typed in the
        // id field.
        paytmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentMethod = 1;
                paymentMethodName = "paytm";
                paytmText.setVisibility(View.VISIBLE);
                paypalText.setVisibility(View.GONE);
                idInput.setHint("Enter paytm phone number");
                // Number keyboard with the decimal flag, for the phone-number style id of method
                // 1.
                idInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        });

        paypalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentMethod = 2;
                paymentMethodName = "paypal";
                paytmText.setVisibility(View.GONE);
                paypalText.setVisibility(View.VISIBLE);
                idInput.setHint("Enter paypal email address ");
                // Text keyboard tuned for an email address, the id format of method 2.
                idInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem, container, false);
        initViews(view);
        return view;
    }
}
