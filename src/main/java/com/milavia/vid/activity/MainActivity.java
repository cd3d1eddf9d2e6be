/*
 * Hosts the main screen: four fragments in a pager that cannot be swiped, Home, Invite, Wallet and
 * Profile, linked to a TabLayout with custom icon-and-title tab views. onCreate first sends a
 * config request when the network is up, then initViews builds the pager and the tabs in a fixed
 * order. A tab listener swaps each tab's icon and text colour between selected and normal styles.
 * Back with an empty fragment back stack opens an exit dialog that shows a native ad. Confirming
 * it plays an interstitial, and only its callback opens ExitActivity and finishes this one.
 */
package com.milavia.vid.activity;

import app.crypto.bitslice.ApiCallback;
import app.crypto.bitslice.ApiClient;
import app.crypto.bitslice.AdManager;
import app.crypto.bitslice.AdProgressDialog;
import app.crypto.bitslice.AdTypeListener;
import app.crypto.bitslice.AppLinkHelper;
import app.crypto.bitslice.BaseActivity;
import app.crypto.bitslice.HomeFragment;
import app.crypto.bitslice.InviteFragment;
import app.crypto.bitslice.ProfileFragment;
import app.crypto.bitslice.TabPagerAdapter;
import app.crypto.bitslice.WalletFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milavia.vid.adapter.NonSwipeableViewPager;
import com.funvid.status.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    TextView title;
    TabLayout tabLayout;
    NonSwipeableViewPager viewPager;
    ImageView gameButton;

    /**
     * Request parameters for requestConfig; nothing in this class puts values into it, so it is
     * sent as it was built.
     */
    HashMap<String, String> map = new HashMap<>();


    /**
     * Builds and shows a confirmation dialog with the given message, a native ad slot and Cancel
     * and Exit buttons.
     */
    private void showExitDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim of 0.5 darkens the screen behind the dialog to half.
        dialog.getWindow().getAttributes().dimAmount = 0.5f;
        // Non-cancelable, so Back and outside taps do nothing and the user must choose a button.
        dialog.setCancelable(false);

        dialog.getWindow().getAttributes().windowAnimations = R.style.spin_dialog_animation;


        View view = LayoutInflater.from(context).inflate(R.layout.app_exit_dialog, null);
        TextView message = view.findViewById(R.id.txt_title);
        message.setText(text);

        FrameLayout nativeLayout = view.findViewById(R.id.native_frame);
        // An ad failure is caught so the dialog still appears, just with an empty ad frame.
        try {
            AdManager.loadNativeAd(this, nativeLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button cancelButton = view.findViewById(R.id.btn_cancel);
        Button exitButton = view.findViewById(R.id.btn_exit);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first so it is gone before the interstitial appears.
                showAdAndExit();
            }
        });

        dialog.setContentView(view);

        // The width has to be set after setContentView and before show, or the dialog keeps its
        // default narrow width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Binds the views, wires the game button and sets up the pager and tabs; the order of the
     * pager steps matters.
     */
    private void initViews() {
        title = findViewById(R.id.title);
        tabLayout = findViewById(R.id.tabLayout_main);
        viewPager = findViewById(R.id.viewPager_main);
        gameButton = findViewById(R.id.image_game);

        gameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, GameActivity.class);
                startActivity(intent);

            }
        });

        // The adapter must be set first, because setupWithViewPager creates one tab per adapter
        // page, and setupTabs needs those four tabs to exist for getTabAt.
        setupViewPager();
        tabLayout.setupWithViewPager(viewPager);
        // With the limit equal to the tab count of 4, all fragments stay in memory and are not
        // recreated when switching tabs.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        setupTabs();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The custom view comes from setupTabs; a tab without one would make the lookups
                // below throw.
                View view = tab.getCustomView();
                TextView tv = (TextView) view.findViewById(R.id.title);
                ImageView imageView = (ImageView) view.findViewById(R.id.icon);

                switch (tab.getPosition()) {
                    case 0:
                        // The image and any previous background are cleared before setting the new
                        // background, so the icon that setupTabs set with setImageResource no
                        // longer draws on top of it.
                        imageView.setImageBitmap(null);
                        imageView.setImageDrawable(null);
                        imageView.setBackground(null);
                        imageView.setBackgroundResource(0);
                        imageView.setBackgroundResource(R.drawable.home_s);
                        break;

                    case 1:
                        imageView.setImageBitmap(null);
                        imageView.setImageDrawable(null);
                        imageView.setBackground(null);
                        imageView.setBackgroundResource(0);
                        imageView.setBackgroundResource(R.drawable.invite_s);
                        break;

                    case 2:
                        imageView.setImageBitmap(null);
                        imageView.setImageDrawable(null);
                        imageView.setBackground(null);
                        imageView.setBackgroundResource(0);
                        imageView.setBackgroundResource(R.drawable.wallet_s);
                        break;

                    case 3:
                        imageView.setImageBitmap(null);
                        imageView.setImageDrawable(null);
                        imageView.setBackground(null);
                        imageView.setBackgroundResource(0);
                        imageView.setBackgroundResource(R.drawable.profile_s);
                        break;

                    // Positions outside 0 to 3 return early and keep the current text colour.
                    default:
                        return;
                }
                tv.setTextColor(getResources().getColor(R.color.theme));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tv = (TextView) view.findViewById(R.id.title);
                ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                switch (tab.getPosition()) {
                    case 0:
                        imageView.setImageBitmap(null);
                        imageView.setImageDrawable(null);
                        imageView.setBackground(null);
                        imageView.setBackgroundResource(0);
                        imageView.setBackgroundResource(R.drawable.home);
                        break;

                    case 1:
                        imageView.setImageBitmap(null);
                        imageView.setImageDrawable(null);
                        imageView.setBackground(null);
                        imageView.setBackgroundResource(0);
                        imageView.setBackgroundResource(R.drawable.invite);
                        break;

                    case 2:
                        imageView.setImageBitmap(null);
                        imageView.setImageDrawable(null);
                        imageView.setBackground(null);
                        imageView.setBackgroundResource(0);
                        imageView.setBackgroundResource(R.drawable.wallet);
                        break;

                    case 3:
                        imageView.setImageBitmap(null);
                        imageView.setImageDrawable(null);
                        imageView.setBackground(null);
                        imageView.setBackgroundResource(0);
                        imageView.setBackgroundResource(R.drawable.profile);
                        break;

                    default:
                        return;
                }
                // Unselected tabs get the normal icon and text colour, the reverse of
                // onTabSelected.
                tv.setTextColor(getResources().getColor(R.color.text));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The order in which fragments are added decides the tab positions 0 to 3 that the tab
     * listener and setupTabs assume.
     */
    private void setupViewPager() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "Home");

        adapter.addFragment(new InviteFragment(), "Invite");

        adapter.addFragment(new WalletFragment(), "Wallet");
        adapter.addFragment(new ProfileFragment(), "Profile");

        viewPager.setAdapter(adapter);
    }

    /**
     * Gives each of the four tabs its own inflated view; tab 0 starts with the selected-style
     * home_s icon because the pager opens on it.
     */
    private void setupTabs() {
        View v = LayoutInflater.from(this).inflate(R.layout.custom_tab1, null);

        TextView tv = (TextView) v.findViewById(R.id.title);
        ImageView imageView = (ImageView) v.findViewById(R.id.icon);

        tv.setText("Home");
        imageView.setImageResource(R.drawable.home_s);
        tabLayout.getTabAt(0).setCustomView(v);

        View v1 = LayoutInflater.from(this).inflate(R.layout.custom_tab1, null);

        TextView tv1 = (TextView) v1.findViewById(R.id.title);
        ImageView imageView1 = (ImageView) v1.findViewById(R.id.icon);

        tv1.setText("Invite");
        imageView1.setImageResource(R.drawable.invite);
        tabLayout.getTabAt(1).setCustomView(v1);


        View v2 = LayoutInflater.from(this).inflate(R.layout.custom_tab1, null);

        TextView tv2 = (TextView) v2.findViewById(R.id.title);
        ImageView imageView2 = (ImageView) v2.findViewById(R.id.icon);

        tv2.setText("Wallet");
        imageView2.setImageResource(R.drawable.wallet);
        tabLayout.getTabAt(2).setCustomView(v2);

        View v3 = LayoutInflater.from(this).inflate(R.layout.custom_tab1, null);

        TextView tv3 = (TextView) v3.findViewById(R.id.title);
        ImageView imageView3 = (ImageView) v3.findViewById(R.id.icon);

        tv3.setText("Profile");
        imageView3.setImageResource(R.drawable.profile);
        tabLayout.getTabAt(3).setCustomView(v3);

    }

    /**
     * The interstitial is shown through AdManager with a progress dialog; ExitActivity opens and
     * this activity finishes only when the listener fires, whatever type value it passes.
     */
    private void showAdAndExit() {
        AdManager.showInterstitial(this, new AdProgressDialog(this, true), new AdTypeListener() {
            @Override
            public void onAdTypeChanged(int type) {
                Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sends request code 10113 with the map field; a reply is only parsed to check that it is
     * JSON, and failures are ignored.
     */
    private void requestConfig() {
        new ApiClient().request(this, 10113, map, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The response is only checked to be valid JSON
                    new JSONObject(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // A count of 0 means no fragment transaction is left to pop, so Back would leave the app;
        // the exit dialog is shown instead.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            showExitDialog(MainActivity.this, "Are you sure you want to exit?");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When offline, only a toast is shown and the config request is skipped; the views are
        // still built below.
        if (AppLinkHelper.isInternetAvailable(MainActivity.this)) {
            requestConfig();
        } else {
            Toast.makeText(getApplicationContext(), "No internet available", Toast.LENGTH_SHORT).show();
        }
        initViews();

    }

    /**
     * Returns an unshown, fixed-size progress dialog; the caller must show and dismiss it.
     */
    public Dialog createProgressDialog() {
        Dialog progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        progressDialog.setContentView(view);
        progressDialog.getWindow().setLayout((int) getResources().getDimension(R.dimen._240sdp), (int) getResources().getDimension(R.dimen._220sdp));
        // Outside taps do not close it, but it stays cancelable, so Back still dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);

        return progressDialog;
    }
}
