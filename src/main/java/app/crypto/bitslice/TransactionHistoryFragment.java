/*
 * Lists transactions of type "1" from the server, loading once when the view is created and again
 * on each swipe-to-refresh. loadTransactions posts request 10105 with the type. On success it
 * empties the list and stops the spinner. If the status is "1", it then points transactions at the
 * server's list and attaches a fresh adapter. The adapter is an inner class that reads the outer
 * transactions field, so reassigning that field changes what it shows.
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

public class TransactionHistoryFragment extends BaseFragment {

    RecyclerView recyclerView;
    PreferenceHelper session;
    /**
     * Kept as a field, so the "type" key is overwritten on each call.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * Replaced wholesale on each successful response, not appended to.
     */
    private List<TransactionResponse.Transaction> transactions = new ArrayList<>();
    SwipeRefreshLayout swipeRefresh;

    private void loadTransactions(String type) {
        map.put("type", type);

        new ApiClient().request(getActivity(), 10105, map, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson gson = new Gson();
                TransactionResponse transactionResponse = gson.fromJson(response.toString(), TransactionResponse.class);

                // Cleared and redrawn before the status check, so a response whose status is not
                // "1" leaves an empty list instead of stale rows.
                transactions.clear();
                // Null until the first status-"1" response attaches an adapter.
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                swipeRefresh.setRefreshing(false);

                if (transactionResponse.getStatus().equals("1")) {
                    // A new adapter is attached each time, not notified, and it reads this field
                    // for its size and rows.
                    transactions = transactionResponse.getData();
                    TransactionHistoryAdapter adapter = new TransactionHistoryAdapter();
                    recyclerView.setAdapter(adapter);

                }
            }

            @Override
            public void onFailure(Object response) {
                swipeRefresh.setRefreshing(false);
                // The failure payload is shown as raw text via String.valueOf, so a null response
                // reads "null".
                Toast.makeText(getActivity(), String.valueOf(response), Toast.LENGTH_SHORT).show();
            }
        });
    }

    class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Private, so only this fragment creates it.
         */
        private TransactionHistoryAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.transaction_list_adapter_row, parent, false);

            return new TransactionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TransactionViewHolder vh = ((TransactionViewHolder) holder);
            TransactionResponse.Transaction transaction = transactions.get(position);

            vh.titleText.setText(transaction.getTitle());
            vh.dateText.setText(transaction.getCreatedDate());

            // Float.parseFloat throws NumberFormatException for a non-numeric amount. An amount of
            // "12.50" is shown as 12.5, and "100" as 100.0.
            float value = Float.parseFloat(transaction.getAmount());

            vh.amountText.setText(value + "");

        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }

        class TransactionViewHolder extends RecyclerView.ViewHolder {
            TextView dateText;
            TextView titleText;
            TextView amountText;

            public TransactionViewHolder(View rowView) {
                super(rowView);
                dateText = (TextView) rowView.findViewById(R.id.tvDate);
                titleText = (TextView) rowView.findViewById(R.id.tvTitle);
                amountText = (TextView) rowView.findViewById(R.id.tvAmount);
            }
        }

    }

    /**
     * swipeRefresh and recyclerView must be assigned before the first loadTransactions call,
     * because its callbacks use both.
     */
    void initViews(View view) {

        session = new PreferenceHelper(getActivity());


        recyclerView = (RecyclerView) view.findViewById(R.id.rv_transaction);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-measures the layout at its current size before the spinner is shown.
                swipeRefresh.measure(swipeRefresh.getMeasuredWidth(), swipeRefresh.getMeasuredHeight());
                // Keeps the spinner showing until either callback sets it back to false.
                swipeRefresh.setRefreshing(true);
                loadTransactions("1");

            }
        });
        // Initial load; later reloads come only from the swipe gesture.
        loadTransactions("1");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        initViews(convertView);
        return convertView;
    }
}
