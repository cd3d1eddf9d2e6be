/*
 * Shows the user profiles in one team level, fetched from the server. onCreateView inflates the
 * layout, and initViews wires the back button, banner and list. If arguments are present,
 * loadLevel then posts request 10111 with the "level" value. A response with status "1" appends
 * its profiles to the profiles list, which the adapter shares by reference, so a single
 * notifyDataSetChanged makes them appear. A blocking progress dialog stays up until either
 * callback fires.
 */
package app.crypto.bitslice;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.funvid.status.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TeamLevelFragment extends BaseFragment {

    ImageView backButton;
    RecyclerView recyclerView;
    PreferenceHelper session;
    /**
     * Request parameters kept as a field, so each loadLevel call overwrites the same "level" key.
     */
    HashMap<String, String> map = new HashMap<>();
    ArrayList<Object> items = new ArrayList<>();
    /**
     * Backing list handed to TeamLevelAdapter; loadLevel appends here instead of giving the
     * adapter a new list.
     */
    ArrayList<LevelResponse.UserProfile> profiles = new ArrayList<>();
    private int index = 3;
    private int offset = 3;
    boolean hasMore = true;
    ArrayList<TeamResponse.TeamData.TeamMember> teamMembers = new ArrayList<>();
    TeamLevelAdapter adapter;

    /**
     * Runs asynchronously; the callback uses adapter, so initViews must have run first.
     */
    private void loadLevel(String level) {
        final AdProgressDialog loadingDialog = new AdProgressDialog(getActivity(), false);
        loadingDialog.showProgress();
        map.put("level", level);

        new ApiClient().request(getActivity(), 10111, map, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // Hidden before parsing, so a parse failure below cannot leave the dialog on
                // screen.
                loadingDialog.hideProgress();
                try {
                    // Building a JSONObject throws JSONException for non-JSON text, which jumps to
                    // the catch with profiles unchanged.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Gson gson = new Gson();
                    LevelResponse profileResponse = gson.fromJson(response.toString(), LevelResponse.class);

                    // A status other than "1" changes nothing; a null status throws
                    // NullPointerException, which is caught below.
                    if (profileResponse.getStatus().equals("1")) {
                        // Appends rather than replaces, so loading the same level twice lists its
                        // profiles twice.
                        profiles.addAll(profileResponse.getData());
                        adapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object response) {
                loadingDialog.hideProgress();
            }

        });
    }

    void initViews(View view) {

        session = new PreferenceHelper(getActivity());

        backButton = (ImageView) view.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the fragment beneath this one on the back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.layout_adView);
        AdManager.loadBanner(getActivity(), adContainer);

        recyclerView = (RecyclerView) view.findViewById(R.id.list_team);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The recyclerView argument is not kept by the adapter; only the context and the list are
        // used.
        adapter = new TeamLevelAdapter(getActivity(), profiles, recyclerView);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragemnt_team_level, container, false);
        initViews(convertView);
        Bundle bundle = getArguments();
        // With no arguments no request is sent, and the list stays empty.
        if (bundle != null) {
            String level = bundle.getString("level");
            System.out.println("level=" + level);
            loadLevel(level);
        }
        return convertView;
    }

    /**
     * Inner class; rows are bound straight from the list given to the constructor.
     */
    public class TeamLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int typeItem = 1;
        private final int typeEmpty = 0;
        private AdapterView.OnItemClickListener itemClickListener;
        private Context context;
        private List<LevelResponse.UserProfile> members = new ArrayList<>();
        int position = 0;
        private int mode = 1;

        public TeamLevelAdapter(Context context,
                                List<LevelResponse.UserProfile> members,
                                RecyclerView recyclerView) {

            this.context = context;
            // Replaces the initial empty list with the caller's list itself, so later additions to
            // profiles are visible here.
            this.members = members;
        }

        @Override
        public int getItemCount() {
            return members.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry gets typeEmpty, but onCreateViewHolder inflates the same row layout for
            // every view type.
            if (members.get(position) != null) {
                return typeItem;
            } else {
                return typeEmpty;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // For a null entry, getName throws before any setText, so the recycled row keeps its
            // old text and the exception is only printed.
            try {
                if (holder instanceof TeamLevelViewHolder) {
                    TeamLevelViewHolder teamLevelViewHolder = (TeamLevelViewHolder) holder;
                    teamLevelViewHolder.nameText.setText(members.get(position).getName());
                    teamLevelViewHolder.phoneText.setText(members.get(position).getPhone());
                    teamLevelViewHolder.emailText.setText(members.get(position).getEmail());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_team_level, parent, false);
            return new TeamLevelViewHolder(view);
        }

        class TeamLevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView nameText;
            TextView phoneText;
            TextView emailText;

            public TeamLevelViewHolder(View rowView) {
                super(rowView);

                // Name, phone and email of the bound profile go into these three views, in that
                // order.
                nameText = (TextView) rowView.findViewById(R.id.textView_name);
                phoneText = (TextView) rowView.findViewById(R.id.textView_number);
                emailText = (TextView) rowView.findViewById(R.id.textView_email);
            }

            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(null, v, getAdapterPosition(), getItemId());
            }
        }
    }
}
