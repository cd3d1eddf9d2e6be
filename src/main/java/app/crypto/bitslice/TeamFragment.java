/*
 * Shows team totals and earnings grouped by level, one row per level, under a banner ad.
 * onCreateView builds the views with TeamAdapter bound to teamMembers, then loadTeam fetches
 * request 10110 and refills that list. Tapping a row sends the click through TeamViewHolder to the
 * listener set in initViews. That listener runs the interstitial flow and then opens
 * TeamLevelFragment, whose "level" argument is derived from the row position. The level fragment
 * replaces frame_container and is pushed onto the back stack, so back returns here.
 */
package app.crypto.bitslice;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.funvid.status.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TeamFragment extends BaseFragment {

    ImageView backButton;
    RecyclerView teamList;
    TeamAdapter teamAdapter;
    PreferenceHelper session;
    HashMap<String, String> map = new HashMap<>();
    ArrayList<Object> items = new ArrayList<>();
    private int index = 3;
    private int offset = 3;
    boolean hasMore = true;
    /**
     * Shared by reference with TeamAdapter; loadTeam changes it in place and notifies the adapter.
     */
    ArrayList<TeamResponse.TeamData.TeamMember> teamMembers = new ArrayList<>();
    /**
     * Uses commit(), which throws IllegalStateException if the activity has already saved its
     * state, for example when the interstitial callback fires after the app went to the
     * background.
     */
    private void replaceFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment, fragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commit();
    }
    /**
     * Shows a non-cancelable-flagged progress dialog while request 10110 runs. The dialog is
     * hidden when the request ends, including when parsing throws; a failure is shown in a toast.
     */
    private void loadTeam() {
        final AdProgressDialog dialog = new AdProgressDialog(getActivity(), false);
        dialog.showProgress();
        ApiClient apiClient = new ApiClient();
        apiClient.request(getActivity(), 10110, map, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                dialog.hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    TeamResponse response = new Gson().fromJson(result.toString(), TeamResponse.class);
                    // The list is refilled, so each return from a level's members shows each level once.
                    teamMembers.clear();
                    // Rows are loaded before the status is read, so they appear whatever the
                    // status value is. A missing data or team field throws, and the catch leaves
                    // the list cleared.
                    teamMembers.addAll(response.getData().getTeam());
                    teamAdapter.notifyDataSetChanged();
                    System.out.println("list size="+teamMembers.size());
                    if (jsonObject.getString("status").equals("1")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.hideProgress();
                }
            }

            @Override
            public void onFailure(Object result) {
                dialog.hideProgress();
                Toast.makeText(getActivity(), String.valueOf(result), Toast.LENGTH_SHORT).show();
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

        teamList = view.findViewById(R.id.list_team);
        teamList.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamAdapter = new TeamAdapter(getActivity(), teamMembers, teamList);
        teamList.setAdapter(teamAdapter);

        teamAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
                AdManager.showInterstitial(getActivity(), new AdProgressDialog(getActivity(), true), new AdTypeListener() {
                    @Override
                    public void onAdTypeChanged(int type) {
                        // levels are numbered from 1
                        TeamLevelFragment levelFragment = new TeamLevelFragment();
                        Bundle args = new Bundle();
                        // The value is passed as a string; the third row, at position 2, sends
                        // "3".
                        args.putString("level", String.valueOf(position+1));
                        levelFragment.setArguments(args);
                        replaceFragment(levelFragment);
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragemnt_team, container, false);
        initViews(view);
        loadTeam();
        return view;
    }

    /**
     * Row adapter over the caller's list; the rows only change when the list owner calls a notify
     * method.
     */
    public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 1;
        private final int TYPE_EMPTY = 0;
        private AdapterView.OnItemClickListener itemClickListener;
        private Context context;
        private int viewType = TYPE_ITEM;
        private List<TeamResponse.TeamData.TeamMember> teamList = new ArrayList<>();
        int selectedPosition = 0;

        public TeamAdapter(Context context, List<TeamResponse.TeamData.TeamMember> loadedTeamList, RecyclerView needScrollView) {
            this.context = context;
            // Keeps the caller's list reference rather than a copy, so rows refilled by loadTeam
            // appear after notifyDataSetChanged.
            this.teamList = loadedTeamList;
        }

        @Override
        public int getItemCount() {
            return teamList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries report TYPE_EMPTY, but onCreateViewHolder ignores the view type, so
            // every row gets the same team layout.
            if (teamList.get(position) != null) {
                return TYPE_ITEM;
            }
            return TYPE_EMPTY;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // A failure while binding, such as a null entry, is printed and leaves the recycled
            // holder showing its previous text.
            try {
                if (viewHolder instanceof TeamViewHolder) {
                    TeamViewHolder holder = (TeamViewHolder) viewHolder;
                    // The label comes from the position, not from the data: the first row reads
                    // "Level 1".
                    holder.levelText.setText("Level " + (position + 1));
                    holder.totalText.setText(teamList.get(position).getTotal());
                    holder.earnText.setText(teamList.get(position).getEarning());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.adapter_item_team, parent, false);
            return new TeamViewHolder(view);
        }

        /**
         * Holds a single listener; a later call replaces the earlier one.
         */
        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        class TeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView levelText;
            TextView earnText;
            TextView totalText;

            public TeamViewHolder(View view) {
                super(view);
                levelText = (TextView) view.findViewById(R.id.textView_level_name);
                earnText = (TextView) view.findViewById(R.id.textView_earn);
                totalText = (TextView) view.findViewById(R.id.textView_total);
                // The whole row is tappable, not just one of its text views.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The AdapterView argument is always null, so listeners must use only the
                // position. setOnItemClickListener must have been called before any row is tapped.
                // A tap while the adapter is updating has no position (-1) and is ignored.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The id passed on is RecyclerView.NO_ID (-1), because this adapter does not
                    // enable stable ids.
                    itemClickListener.onItemClick(null, v, getAdapterPosition(), getItemId());
                }
            }
        }
    }
}
