/*
 * Loads and shows native, banner, interstitial and rewarded-video ads, and reports interstitial
 * and rewarded-video outcomes as integer codes. showInterstitial and showRewardedVideo store the
 * caller's context and listener in static fields, build and show a shared non-cancelable progress
 * dialog, then start a load. The load callbacks dismiss that dialog and later call
 * listener.onAdTypeChanged. Because context, listener, progressDialog and type are static, a
 * second call replaces what the callbacks of an earlier call will read. Interstitial codes are -1
 * for a failed load, 0 for shown then closed, 1 when the user left the app through the ad and 2
 * when one more non-system app is installed by the time the ad closes; rewarded video reports 5
 * when rewarded and 7 on load failure.
 */
package app.crypto.bitslice;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.funvid.status.R;

import java.util.List;

public class AdManager {

    /**
     * Last outcome code, shared by the interstitial and rewarded flows; it starts at -1 and keeps
     * its value between calls until a callback overwrites it.
     */
    public static int type = -1;
    /**
     * Context from the latest call; later callbacks and loadRewardedVideo read this field, not the
     * argument they were started with.
     */
    public static Context context;
    /**
     * Instance from the latest loadRewardedVideo; the loaded callback shows whichever instance
     * this field holds at that moment.
     */
    public static AdMobRewardedVideo rewardedVideoAd;
    public static AppDialog.AppDialogBuilder progressBuilder;
    /**
     * Rebuilt by every buildProgressDialog call; callbacks dismiss whichever dialog is current,
     * not necessarily the one their own call showed.
     */
    public static AppDialog progressDialog;

    /**
     * Receives the codes described above; it must be set before any interstitial or rewarded
     * callback fires, since those callbacks call it without a null check.
     */
    public static AdTypeListener listener;

    /**
     * Requests one Appnext native ad using the id in R.string.appnext_id; on load it inflates
     * ad_item_native, binds title, body, icon, media and CTA, and appends the view to adContainer.
     * The error callback only calls super, so a failure leaves the container unchanged.
     */
    public static void loadNativeAd(final Activity context, final FrameLayout adContainer) {

        // The icon load in onAdLoaded reads this static field, so it uses whichever context was
        // stored last when the ad arrives.
        AdManager.context = context;
        com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(context, context.getString(R.string.appnext_id));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void adImpression(NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(NativeAd ad) {
                super.onAdLoaded(ad);
                // Inflated without a parent, so the view's layout params are applied only when
                // addView attaches it.
                View view = LayoutInflater.from(context).inflate(R.layout.ad_item_native, null);
                TextView tvAdTitle = (TextView) view.findViewById(R.id.tvAdTitle);
                TextView tvAdBody = (TextView) view.findViewById(R.id.tvAdBody);
                ImageView iconAd = (ImageView) view.findViewById(R.id.adIconView);
                MediaView mediaView = (MediaView) view.findViewById(R.id.mediaView);
                TextView btnCTA = (TextView) view.findViewById(R.id.btnCTA);
                NativeAdView naView = (NativeAdView) view.findViewById(R.id.na_view);

                tvAdTitle.setText(ad.getAdTitle());
                tvAdBody.setText(ad.getAdDescription());

                ImageLoader.with(AdManager.context).load(ad.getIconURL()).into(iconAd);

                // Configure the MediaView attributes
                mediaView.setMute(true);
                // Media starts muted and does not start playing by itself.
                mediaView.setAutoPLay(false);
                mediaView.setClickEnabled(true);

                // Set the media view on the Ad object
                ad.setMediaView(mediaView);

                // Show the CTA (call to action) text on the button
                btnCTA.setText(ad.getCTAText());

                ad.setNativeAdView(naView); // Set Views for Appnext Native ad

                // Register the views that should be clickable as part of the Ad widget.
                ad.registerClickableViews(btnCTA);

                // The container is not cleared first, so every successful load appends one more ad
                // view.
                adContainer.addView(view);
            }

            @Override
            public void onError(NativeAd ad, AppnextError appnextError) {
                super.onError(ad, appnextError);
            }
        });
        // Postback and categories are empty strings; all creative types are cached, and video is
        // limited to short, high-quality clips.
        NativeAdRequest request = new NativeAdRequest()
                .setPostback("")
                .setCategories("")
                .setCachingPolicy(NativeAdRequest.CachingPolicy.ALL)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.HIGH);

        nativeAd.loadAd(request);
    }

    /**
     * Shows a non-cancelable progress dialog, built by buildProgressDialog, until the interstitial
     * loads or fails. The outcome reaches listener as a type code.
     */
    public static void showInterstitial(Context context, AdProgressDialog progressDialog, AdTypeListener listener) {
        // The listener is stored before loading so the asynchronous callbacks can reach it.
        AdManager.context = context;
        AdManager.listener = listener;

        // A fresh dialog is built on every call, replacing the one kept in the static field.
        buildProgressDialog(context);
        AdManager.progressDialog.show();

        loadFullscreenAd(AdManager.context);
    }

    /**
     * Loads an AdMob banner whose unit id is stored under the "banner" preference key; an unset
     * key reads as "". The banner is added to the container only once it has loaded.
     */
    public static void loadBanner(final Context context, final LinearLayout container) {

        final AdMobBanner bannerView = new AdMobBanner(context);
        bannerView.setAdSize(AdMobAdSize.BANNER);
        String bannerAdUnitId = new PreferenceHelper(context).getString(AdPreferenceKeys.bannerAdUnitKey);
        bannerView.setAdUnitId(bannerAdUnitId);
        bannerView.loadAd(createAdRequest());

        bannerView.setAdListener(new AdMobListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                System.out.println("AdUtils Banner onAdFailedToLoad-" + errorCode);
                // A failed load removes any banner previously placed in the container.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                System.out.println("AdUtils Banner onAdClosed");
                container.removeAllViews();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("AdUtils Banner onAdLoaded");
                // Clearing first keeps at most one banner in the container; if onAdLoaded fires
                // again for the same view, removing it first avoids Android's exception for adding
                // a child that already has a parent.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(bannerView);
            }
        });

    }

    /**
     * The transparent window background leaves only the layout's own content visible, and
     * non-cancelable means the back key cannot dismiss it while an ad loads.
     */
    public static void buildProgressDialog(Context context) {
        progressBuilder = new AppDialog.AppDialogBuilder(context);
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        progressBuilder.setView(layoutView);
        progressDialog = progressBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
    }

    /**
     * Creates a new interstitial on each call, with its unit id taken from the "fullscreen"
     * preference key, and drives type through the callbacks below.
     */
    private static void loadFullscreenAd(final Context context) {
        final AdMobInterstitial interstitialAd = new AdMobInterstitial(context);
        String fullscreenAdUnitId = new PreferenceHelper(context).getString(AdPreferenceKeys.fullscreenAdUnitKey);
        interstitialAd.setAdUnitId(fullscreenAdUnitId);
        interstitialAd.setAdListener(new AdMobListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("ADMOB:", "onAdFailedToLoad");
                super.onAdFailedToLoad(errorCode);
                // Failure dismisses the dialog and reports -1 immediately.
                progressDialog.dismiss();
                type = -1;
                listener.onAdTypeChanged(type);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("ADMOB:", "onAdLoaded");
                // The ad is shown and type set to 0, but the code is only reported when the ad
                // closes.
                interstitialAd.show();
                progressDialog.dismiss();
                type = 0;
            }

            @Override
            public void onAdClosed() {
                Log.e("ADMOB:", "onAdClosed");
                super.onAdClosed();
                // Only after the user left through the ad is the install check run. Example: 40
                // user apps stored on leaving and 41 counted now gives type 2; 40 or 42 leaves it
                // at 1.
                if (type == 1) {
                    int appCountDb = new PreferenceHelper(context).getInt("appCount");
                    int userAppCount = countUserApps(context);
                    // one more user app is installed than when the ad was left
                    if ((appCountDb + 1) == userAppCount) {
                        type = 2;
                    }
                }
                // Reports 0 for a plain close, or 1 or 2 after leaving the app.
                listener.onAdTypeChanged(type);
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("ADMOB:", "onAdLeftApplication");
                // Snapshot of the non-system app count, stored under "appCount" for onAdClosed to
                // compare against.
                type = 1;
                new PreferenceHelper(context).setInt("appCount", countUserApps(context));
            }
        });
        AdMobRequest request = new AdMobRequest.AdMobRequestBuilder().build();
        interstitialAd.loadAd(request);
    }

    /**
     * Counts installed packages whose flags lack FLAG_SYSTEM; an updated system app still carries
     * that flag, so it is not counted.
     */
    public static int countUserApps(Context context) {
        PackageManager pm = context.getPackageManager();
        int count = 0;
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                count++;
        }
        return count;
    }

    /**
     * Same sequence as showInterstitial: store context and listener, show a fresh dialog, then
     * start loading.
     */
    public static void showRewardedVideo(Context context, AdProgressDialog progressDialog, AdTypeListener listener) {
        AdManager.context = context;
        AdManager.listener = listener;

        buildProgressDialog(context);
        AdManager.progressDialog.show();

        prepareRewardedVideo();
    }

    /**
     * Reads the static context, so showRewardedVideo or another caller must have set it first; the
     * unit id comes from the "video" preference key.
     */
    public static void loadRewardedVideo() {
        rewardedVideoAd = AdMobAds.getRewardedVideoAd(AdManager.context);
        String videoAdUnitId = new PreferenceHelper(AdManager.context).getString(AdPreferenceKeys.videoAdUnitKey);
        rewardedVideoAd.loadAd(videoAdUnitId, createAdRequest());
    }

    public static void prepareRewardedVideo() {
        // The load is requested before the listener is attached, and the new instance replaces
        // rewardedVideoAd.
        loadRewardedVideo();
        rewardedVideoAd.setRewardedVideoListener(new AdMobRewardedVideoListener() {
            @Override
            public void onRewarded(AdMobReward reward) {
                Log.d("VIDEO", "onRewarded");
                // The reward code is sent when the reward is earned; closing the video reports
                // nothing further.
                type = 5;
                listener.onAdTypeChanged(type);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.d("VIDEO", "onRewardedVideoAdFailedToLoad=" + errorCode);
                progressDialog.dismiss();
                // 7 is the only code sent when no video could be loaded.
                type = 7;
                listener.onAdTypeChanged(type);
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("VIDEO", "onRewardedVideoCompleted");
                // Guarded because the dialog may already have been dismissed when the video
                // loaded.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The dialog is dismissed before the video is shown so it does not sit over the
                // player.
                progressDialog.dismiss();
                rewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("VIDEO", "onRewardedVideoAdOpened");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("VIDEO", "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d("VIDEO", "onRewardedVideoAdClosed");
                // Closing only dismisses the dialog, so a caller learns of a reward only through
                // code 5.
                progressDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("VIDEO", "onRewardedVideoAdLeftApplication");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Each call builds a new request with no options set.
     */
    public static AdMobRequest createAdRequest() {
        return new AdMobRequest.AdMobRequestBuilder().build();
    }

}
