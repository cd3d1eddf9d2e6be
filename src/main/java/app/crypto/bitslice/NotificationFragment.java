/*
 * Shows the user's notifications in a vertical list under a banner ad, with a back control that
 * pops the fragment back stack. onCreateView first builds the views and binds NotificationAdapter
 * to the shared notifications list, then issues request 10112. On success the callback refills
 * that same list in place and tells the adapter to redraw. The order matters because the callback
 * uses the adapter created in initViews.
 */
package app.crypto.bitslice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.funvid.status.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class NotificationFragment extends BaseFragment {

    ImageView backButton;
    RecyclerView notificationList;
    NotificationAdapter notificationAdapter;
    PreferenceHelper session;
    /**
     * Passed as the request parameters; nothing is put into it in this class, so request 10112
     * goes out with an empty map.
     */
    HashMap<String, String> map = new HashMap<>();
    ArrayList<Object> items = new ArrayList<>();
    private int index = 3;
    private int offset = 3;
    boolean hasMore = true;
    /**
     * Backing list shared by reference with NotificationAdapter; it is changed in place rather
     * than replaced so the adapter keeps seeing the current rows.
     */
    ArrayList<NotificationResponse.Notification> notifications = new ArrayList<>();

    /**
     * Runs once per view creation and refills the list. Rows are replaced only when status is
     * "1". Parse errors are printed and leave the list as it was.
     */
    private void loadNotifications() {
        ApiClient apiClient = new ApiClient();
        apiClient.request(getActivity(), 10112, map, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    NotificationResponse response = new Gson().fromJson(result.toString(), NotificationResponse.class);
                    if (response.getStatus().equals("1")) {
                        // Clearing before addAll means each successful load replaces the rows
                        // instead of appending duplicates.
                        notifications.clear();
                        notifications.addAll(response.getData());
                        notificationAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so the list keeps whatever it showed before.
            @Override
            public void onFailure(Object result) {

            }
        });
    }

    void initViews(View view) {

        session = new PreferenceHelper(getActivity());

        backButton = (ImageView) view.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        LinearLayout adLayout = view.findViewById(R.id.layout_adView);
        AdManager.loadBanner(getActivity(), adLayout);

        notificationList = view.findViewById(R.id.list_notification);
        notificationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the same list instance that loadNotifications later refills.
        notificationAdapter = new NotificationAdapter(getActivity(), notifications);
        notificationList.setAdapter(notificationAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        initViews(view);
        // Must follow initViews, because the success callback calls notifyDataSetChanged on
        // notificationAdapter.
        loadNotifications();
        return view;
    }
}
