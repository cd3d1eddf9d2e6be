/*
 * Screen offering two ways to earn: a rewarded video and a lucky box. On the right ad result, the
 * video posts a fixed bonus to the server and sends a local "earning" broadcast. The lucky-box
 * button loads a box from LuckyBoxManager while a progress dialog is shown. initViews is called
 * from onCreateView; it wires the buttons and loads banner and native ads, and everything else
 * runs from those click handlers. The last loaded box is kept in luckyBox, and the lucky-box
 * button is made visible again whenever a load fails or yields nothing.
 */
package app.crypto.bitslice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.crypto.bitslice.LuckyBoxManager.EngineCallback;

import com.milavia.vid.activity.MainActivity;
import com.funvid.status.R;

import java.util.HashMap;

public class EarningFragment extends BaseLuckyBoxFragment {

    /**
     * Holds the most recent non-null box from loadLuckyBox's onLoaded; it stays null until a load
     * succeeds and is replaced on each later success.
     */
    private EngineResponse luckyBox;


    CardView adCard;
    PreferenceHelper prefs;
    ImageView backButton, videoButton, kiipButton;

    /**
     * Left empty, so results of the base class's lucky-box flow are not acted on here; loads
     * started by loadLuckyBox report through their own EngineCallback instead.
     */
    @Override
    public void onLuckyBoxResult(LuckyBoxRequest request, EngineResponse response, Exception error) {

    }

    @Override
    public void onLuckyBoxFailed(LuckyBoxRequest request, Exception e) {

    }

    /**
     * Builds a non-cancelable, title-less dialog on a transparent, half-dimmed background from the
     * exit-dialog layout. Only the cancel button stays visible, relabelled OK, so pressing it is
     * the only way to close the dialog.
     */
    private void showMessageDialog(final Context context, String title) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.5f;
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.spin_dialog_animation;

        View view = LayoutInflater.from(context).inflate(R.layout.app_exit_dialog, null);

        TextView text = view.findViewById(R.id.txt_title);
        text.setText(title);
        FrameLayout nativeAd = view.findViewById(R.id.native_frame);
        // A native ad failure is caught and logged so the message dialog is still shown.
        try {
            AdManager.loadNativeAd(getActivity(), nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button cancelButton = view.findViewById(R.id.btn_cancel);
        Button exitButton = view.findViewById(R.id.btn_exit);

        exitButton.setVisibility(View.GONE);

        cancelButton.setText("OK");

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
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Width fills the screen while height follows the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

    /**
     * Asks the server, through ApiClient request code 10109, to credit a fixed 0.05 titled "Video
     * Bonus". On success it sends a local broadcast with action "earning" so registered receivers
     * can react; on failure nothing is done.
     */
    private void grantBonus(){
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("amount", "0.05");
            params.put("title", "Video Bonus");

            new ApiClient().request(getActivity(), 10109, params, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        response.toString();
                        Intent intent = new Intent();
                        intent.setAction("earning");
                        // getActivity() is read only when the server answers, after the request
                        // has returned; any exception here is caught and logged so the callback
                        // never throws.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Object error) {
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must run before any button can be clicked, since loadLuckyBox reads prefs and both of its
     * callbacks change kiipButton.
     */
    void initViews(View view){
        prefs = new PreferenceHelper(getActivity());
        backButton = view.findViewById(R.id.back);
        videoButton = view.findViewById(R.id.img_video);
        kiipButton = view.findViewById(R.id.img_kiip);

        LinearLayout layoutAdView = view.findViewById(R.id.layout_adView);
        AdManager.loadBanner(getActivity(), layoutAdView);
        backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdProgressDialog loadingDialog = new AdProgressDialog(getActivity(), true);
                // The listener's adType decides the outcome: only 5 grants the bonus, and any
                // other value shows the "not available" dialog.
                AdManager.showRewardedVideo(getActivity(), loadingDialog, new AdTypeListener() {
                    @Override
                    public void onAdTypeChanged(int adType) {
                        switch(adType){
                            case 5:
                                grantBonus();
                                break;
                            default:
                                showMessageDialog(getActivity(), "Rewarded Video not available");
                        }

                    }
                });

            }
        });


        kiipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // autoShow is true, so a loaded box is shown at once instead of only revealing the
                // button.
                loadLuckyBox(AdPreferenceKeys.luckyBoxKey, true);
            }
        });

        final FrameLayout nativeAd = (FrameLayout) view.findViewById(R.id.ad_frame);
        AdManager.loadNativeAd(getActivity(), nativeAd);

    }

    /**
     * Shows MainActivity's progress dialog, tags the manager with the stored user id, then
     * requests the placement; both callbacks dismiss the dialog first. With autoShow, a loaded box
     * goes to showLuckyBox; otherwise kiipButton is made visible. A null box also makes the button
     * visible and adds a message, and an error just makes it visible. The cast requires the host
     * activity to be MainActivity.
     */
    public void loadLuckyBox(String placementId, final boolean autoShow) {
        try {
            final Dialog progressDialog = ((MainActivity) getActivity()).createProgressDialog();
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

            Double defaultValue = 1.0;

            // String concatenation turns a null id into the text "null" instead of passing null.
            LuckyBoxManager.getInstance().setUserAgent("" + prefs.getString("user_id"));

            EngineCallback callback = new EngineCallback() {
                @Override
                public void onLoaded(LuckyBoxManager manager, EngineResponse luckyBox) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (luckyBox != null) {
                        EarningFragment.this.luckyBox = luckyBox;
                        if (autoShow) {
                            showLuckyBox(luckyBox);
                        } else {
                            kiipButton.setVisibility(View.VISIBLE);
                        }

                    }  else {
                        kiipButton.setVisibility(View.VISIBLE);
                        showMessageDialog(getActivity(), "No Lucky Box...");
                    }
                }

                @Override
                public void onError(LuckyBoxManager manager, Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    kiipButton.setVisibility(View.VISIBLE);
                }
            };

            if (defaultValue == null) {
                LuckyBoxManager.getInstance().loadUrl(placementId, callback);
            } else {
                LuckyBoxManager.getInstance().evaluateScript(placementId, defaultValue.doubleValue(), callback);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_earning, container, false);

        initViews(view);

        return view;
    }
}
