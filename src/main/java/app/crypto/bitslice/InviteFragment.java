/*
 * Builds referral share text and a store link carrying the stored user_id as referrer, and wires a
 * copy button and three share buttons. onCreateView finds the copy button before initViews
 * attaches listeners to it. Every share goes through shareTo, which shares only once the stored
 * permission flag is set and otherwise requests storage permission and records the grant.
 */
package app.crypto.bitslice;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.funvid.status.R;

public class InviteFragment extends BaseFragment {
    ImageView copyCodeButton;
    PreferenceHelper prefs;
    String referralShareLink, referralLink, shareText, playStoreLink, referralCodeText;
    ImageView whatsappButton, facebookButton, googleButton;

    /**
     * Puts the given text on the clipboard as a plain-text clip and confirms with a toast; the
     * copy button passes the whole share text plus link, not the bare code.
     */
    private void copyReferralCode(String referralCode) {

        ClipboardManager clipboard = (ClipboardManager) getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", referralCode);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), "Referral code copied successfully", Toast.LENGTH_SHORT).show();
    }

    void initViews(View view) {

        prefs = new PreferenceHelper(getActivity());

        referralLink = "http://referral.example/invite/?id=" + prefs.getString("user_id");

        shareText = "View Videos to earn paisa using " + getResources().getString(R.string.app_name) + " and make good team to earn 10 level income \n";
        playStoreLink = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + " \n";
        referralCodeText = " User referral code -" + prefs.getString("user_id");
        // The store link with the user id as referrer is what the copy button and all three share
        // buttons send, appended to shareText.
        referralShareLink = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "&referrer=" + prefs.getString("user_id");

        LinearLayout layout_adView = (LinearLayout) view.findViewById(R.id.layout_adView);
        AdManager.loadBanner(getActivity(),layout_adView);
        whatsappButton = (ImageView) view.findViewById(R.id.whatsapp);
        facebookButton = (ImageView) view.findViewById(R.id.facebook);
        googleButton = (ImageView) view.findViewById(R.id.google);

        // copyCodeButton is looked up in onCreateView before initViews runs; without that lookup
        // this call would have no view to attach to.
        copyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                copyReferralCode(shareText + referralShareLink);
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo("w");
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo("f");
            }
        });

        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo("g");
            }
        });
    }

    /**
     * "w" and "f" choose dedicated targets and any other flag, including "g", the generic share.
     * Without the stored permission flag the tap only requests storage permission: a grant stores
     * the flag so the next tap shares, and a denial just logs, so later taps ask again.
     */
    public void shareTo(String flag) {

        if (prefs.getBoolean(AdPreferenceKeys.permissionKey)) {
            if (flag.equals("w")) {
                AppLinkHelper.shareToWhatsApp(getActivity(), shareText + referralShareLink);
            } else if (flag.equals("f")) {
                AppLinkHelper.shareToFacebook(getActivity(), shareText + referralShareLink);
            } else {
                AppLinkHelper.shareToOther(getActivity(), shareText + referralShareLink);
            }
        } else {
            new PermissionRequest.PermissionRequestBuilder(getActivity())
                    .withPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .withRationale(
                            "Storage permission required for sharing")
                    .withListener(
                    new PermissionListener() {
                        @Override
                        public void onGranted() {
                            Log.i("TestData",
                                    "Permission was granted.");
                            prefs.setBoolean(AdPreferenceKeys.permissionKey, true);
                        }

                        @Override
                        public void onDenied(String str) {
                            Log.i("TestData",
                                    "Permission was not granted.");
                        }
                    }).build().check();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_invite, container, false);
        copyCodeButton = (ImageView) view.findViewById(R.id.copyCode);
        initViews(view);
        return view;
    }
}
