/*
 * Profile screen that shows the stored name, email and photo from PreferenceHelper and wires each
 * action card to another screen or action. The notification, earning and team cards go through
 * AdManager.showInterstitial and open their fragment from inside the listener callback. They do
 * this through openFragment, which swaps the fragment into frame_container and pushes it onto the
 * back stack. The update and rate cards both open the app page, the how-to-work card opens the
 * tutorial, and logout clears preferences and restarts at LoginActivity in a fresh task.
 */
package app.crypto.bitslice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavia.vid.activity.LoginActivity;
import com.funvid.status.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    PreferenceHelper session;
    TextView nameText;
    TextView emailText;
    LinearLayout earningCard;
    LinearLayout rateCard;
    LinearLayout updateCard;
    LinearLayout teamCard;
    LinearLayout logoutCard;
    LinearLayout notificationCard;
    LinearLayout howToWorkCard;
    CircleImageView profileImage;

    /**
     * Tags the new fragment with its class name and adds the transaction to the back stack, so
     * pressing back returns to this profile screen. commitAllowingStateLoss lets the commit run
     * even after the activity has saved its state, but such a change can be lost if that state is
     * later restored.
     */
    private void openFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment, fragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    void initViews(View view) {

        session = new PreferenceHelper(getActivity());

        LinearLayout adLayout = view.findViewById(R.id.layout_adView);
        AdManager.loadBanner(getActivity(), adLayout);

        profileImage = view.findViewById(R.id.image);
        nameText = view.findViewById(R.id.name);
        emailText = view.findViewById(R.id.email);
        notificationCard = view.findViewById(R.id.card_notification);
        rateCard = view.findViewById(R.id.card_rate);
        updateCard = view.findViewById(R.id.card_update);
        logoutCard = view.findViewById(R.id.card_logout);
        earningCard = view.findViewById(R.id.card_self_earning);
        teamCard = view.findViewById(R.id.card_team);
        howToWorkCard = view.findViewById(R.id.card_how_to_work);

        // Name and email are read only once, when the view is built, so later changes to the
        // stored values show only after the view is recreated.
        nameText.setText(session.getString("name"));
        emailText.setText(session.getString("email"));

        // An empty photo value skips loading and leaves the image view as the layout defines it.
        // Otherwise the user placeholder is shown until the image loads.
        String profilePhoto = session.getString("photo");
        if (!profilePhoto.isEmpty()) {
            ImageLoader.with(getActivity())
                    .load(profilePhoto)
                    .apply(new ImageOptions().placeholder(R.drawable.user))
                    .into(profileImage);
        }

        // each card opens its screen once the interstitial flow has finished
        notificationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type passed to onAdTypeChanged is ignored, so any reported type opens the
                // same screen. If the callback never fires, nothing opens.
                AdManager.showInterstitial(getActivity(), new AdProgressDialog(getActivity(), true), new AdTypeListener() {
                    @Override
                    public void onAdTypeChanged(int type) {
                        openFragment(new NotificationFragment());
                    }
                });
            }
        });

        updateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLinkHelper.openAppPage(getActivity());
            }
        });

        // Same call as the update card, so both cards lead to the same app page.
        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLinkHelper.openAppPage(getActivity());
            }
        });

        logoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored session is cleared before the login screen is started.
                session.clearPreferences(getActivity());
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the current task, so pressing back on
                // the login screen cannot return to this profile.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        earningCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitial(getActivity(), new AdProgressDialog(getActivity(), true), new AdTypeListener() {
                    @Override
                    public void onAdTypeChanged(int type) {
                        openFragment(new EarningFragment());
                    }
                });
            }
        });

        teamCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitial(getActivity(), new AdProgressDialog(getActivity(), true), new AdTypeListener() {
                    @Override
                    public void onAdTypeChanged(int type) {
                        openFragment(new TeamFragment());
                    }
                });
            }
        });

        howToWorkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLinkHelper.openTutorial(getActivity());
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
