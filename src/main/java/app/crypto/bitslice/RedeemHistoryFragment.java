/*
 * Lists past withdrawal requests with pull-to-refresh. initViews sets up the RecyclerView and the
 * swipe layout, then loads type "2" at once, and each pull reloads the same type. Every successful
 * response clears redeemList and stops the spinner. On status "1" it refills the list and installs
 * a new inner RedeemHistoryAdapter, which reads redeemList directly. The adapter turns each row's
 * method code, status code and amount into display text.
 */
package app.crypto.bitslice;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.funvid.status.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedeemHistoryFragment extends BaseFragment {

    PreferenceHelper session;

    RecyclerView historyList;
    SwipeRefreshLayout swipeRefresh;

    HashMap<String, String> map = new HashMap<>();
    /**
     * Read directly by the inner adapter, so whatever this list holds is what the rows show.
     */
    private List<WithdrawalResponse.Withdrawal> redeemList = new ArrayList<>();

    /**
     * Sends type as "type" with request 10105. On success the old rows are cleared and the spinner
     * stopped before parsing. Any status other than "1" therefore leaves the list empty.
     */
    private void loadHistory(String type) {

        map.put("type", type);
        ApiClient apiClient = new ApiClient();
        apiClient.request(getActivity(), 10105, map, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Clearing and notifying before parsing keeps an existing adapter from binding
                // positions that no longer exist.
                redeemList.clear();
                // The adapter is null on the first load, because it is only set after a successful
                // status "1" response.
                if (historyList.getAdapter() != null) {
                    historyList.getAdapter().notifyDataSetChanged();
                }
                swipeRefresh.setRefreshing(false);
                WithdrawalResponse response = new Gson().fromJson(result.toString(), WithdrawalResponse.class);
                if (response.getStatus().equals("1")) {
                    redeemList.addAll(response.getData());
                    // A new adapter is set on every successful load instead of notifying the old
                    // one.
                    RedeemHistoryAdapter adapter = new RedeemHistoryAdapter();
                    historyList.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Object result) {
                swipeRefresh.setRefreshing(false);
                // The failure result is shown as text, whatever its type.
                Toast.makeText(getActivity(), String.valueOf(result), Toast.LENGTH_SHORT).show();
            }
        });

    }

    void initViews(View view) {

        session = new PreferenceHelper(getActivity());
        historyList = (RecyclerView) view.findViewById(R.id.rv_redeem);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.measure(swipeRefresh.getMeasuredWidth(), swipeRefresh.getMeasuredHeight());
                swipeRefresh.setRefreshing(true);
                loadHistory("2");
            }
        });
        // The first load runs without switching the spinner on, unlike a pull-triggered refresh.
        loadHistory("2");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_history, container, false);
        initViews(view);
        return view;
    }

    class RedeemHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return redeemList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

            final RedeemHistoryViewHolder holder = (RedeemHistoryViewHolder) viewholder;

            WithdrawalResponse.Withdrawal item = redeemList.get(position);

            String method = item.getMethod();
            // Codes "1" and "2" become labels ending in " - ". Any other code is shown raw and
            // joined straight to the detail, e.g. "3" with detail "x" shows "3x".
            if (method.equals("1")) {
                method = "Paytm - ";
            } else if (method.equals("2")) {
                method = "Paypal - ";
            }

            String paid = item.getStatus();

            // "0" shows pending and "1" shows success. Every other value, including an empty
            // string, shows failed.
            if (paid.equals("0")) {
                paid = "pending";
            } else if (paid.equals("1")) {
                paid = "success";
            } else {
                paid = "failed";
            }

            holder.titleText.setText("" + method + item.getDetail());
            holder.dateText.setText("" + item.getCreatedDate() + "   - " + paid);
            // The amount is parsed and printed as a float, so "50" shows "50.0" and "12.50" shows
            // "12.5". Non-numeric text throws NumberFormatException while binding.
            float amount = Float.parseFloat(item.getAmount());
            holder.amountText.setText("" + amount);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // There is only one row layout, so viewType is not used.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.redeem_list_adapter_row, parent, false);

            return new RedeemHistoryViewHolder(itemView);
        }

        class RedeemHistoryViewHolder extends RecyclerView.ViewHolder {
            TextView amountText;
            TextView dateText;
            TextView titleText;

            public RedeemHistoryViewHolder(View view) {
                super(view);
                amountText = view.findViewById(R.id.tvAmount);
                dateText = view.findViewById(R.id.tvDate);
                titleText = view.findViewById(R.id.tvTitle);
            }
        }
    }
}
