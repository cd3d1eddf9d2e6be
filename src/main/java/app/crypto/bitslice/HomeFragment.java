/*
 * Shows a horizontal category strip and an endless video list mixed with native ad rows, and opens
 * a video only after an interstitial ad. initViews builds the views, registers a local broadcast
 * receiver, loads categories and fetches page 0 of category "1". fetchVideos writes page and
 * category into the shared map, and showVideos either rebuilds the adapter (page 0) or swaps the
 * null loading row for the new page, after which loadNativeAds threads ads into the list. A click
 * collects related videos, may query the click setting, then alternates interstitial providers
 * through adMobActive, and each ad path starts the video screen when the ad ends or fails.
 */
package app.crypto.bitslice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.crypto.bitslice.AdMobRequest.AdMobRequestBuilder;
import app.crypto.bitslice.CategoryResponse.Category;
import app.crypto.bitslice.VideoListResponse.VideoItem;

import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.milavia.vid.activity.VideoViewActivity;
import com.funvid.status.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so the dialog built by the latest initViews is the one every instance shows and
     * dismisses; it is shown only on the AdMob path and dismissed by that path's callbacks.
     */
    public static AppDialog.AppDialogBuilder progressDialogBuilder;
    public static AppDialog progressDialog;
    RecyclerView categoryList, mainList;
    VideoAdapter mainAdapter;
    CategoryAdapter categoryAdapter;
    /**
     * Set true when the AdMob path starts and false when the Facebook path starts; showAdThenOpen
     * reads it to pick the other provider next time.
     */
    boolean adMobActive = false;
    /**
     * Request parameters shared by all three API calls: fetchVideos writes page and cat_id, so
     * loadCategories and checkClickReward send whatever the last fetch left (empty for the first
     * loadCategories, which runs before the first fetch).
     */
    HashMap<String, String> map = new HashMap<String, String>();
    ArrayList<Category> categories = new ArrayList<>();
    /**
     * Mixes VideoItem entries, native ad objects and, while a page loads, one trailing null, so
     * every walk over it checks instanceof VideoItem.
     */
    ArrayList<Object> videos = new ArrayList<>();
    ArrayList<Object> relatedImages = new ArrayList<>();
    private PreferenceHelper prefs;
    /**
     * 0 means the next result replaces the list and rebuilds the adapter; load-more raises it, and
     * a failed later page lowers it again.
     */
    private int pageNumber = 0;
    private String categoryId = "";
    /**
     * Next list position for a native ad; with offset 3 each ad lands one slot past three items,
     * so positions run 3, 7, 11 and so on.
     */
    private int index = 3;
    private int offset = 3;
    boolean nextAdFlag = true;
    /**
     * Handles five local actions: "category" restarts paging for the new category, and the other
     * four replace the video whose id matches the broadcast item, refreshing only that row.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().equals("category")) {
                categoryId = intent.getStringExtra("category_id");
                // Page 0 makes showVideos clear the list (dropping old ad rows too) and build a
                // new adapter; index goes back to 3 so ads restart from the top.
                pageNumber = 0;
                index = 3;
                fetchVideos(categoryId);
            }

            if (intent.getAction().equals("ACTION_UPDATE_IMAGE")) {
                // The "item" extra must be a serialized VideoItem; the first entry with an equal
                // id is replaced and the loop returns, while no match leaves the list unchanged.
                VideoItem updatedVideo = (VideoItem) intent.getExtras().getSerializable("item");
                if (videos != null && videos.size() > 0) {
                    int i = 0;
                    for (; i < videos.size(); i++) {
                        if (videos.get(i) instanceof VideoItem) {
                            if (((VideoItem) videos.get(i)).getId().equals(updatedVideo.getId())) {
                                videos.set(i, updatedVideo);
                                mainAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }

                }
                return;
            }
            // Same in-place replacement, for the view-count update action.
            if (intent.getAction().equals("ACTION_UPDATE_VIEW_IMAGE")) {
                VideoItem updatedVideo = (VideoItem) intent.getExtras().getSerializable("item");
                if (videos != null && videos.size() > 0) {

                    int i = 0;
                    for (; i < videos.size(); i++) {
                        if (videos.get(i) instanceof VideoItem) {
                            if (((VideoItem) videos.get(i)).getId().equals(updatedVideo.getId())) {
                                videos.set(i, updatedVideo);
                                mainAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }
                }
                return;
            }
            // Same in-place replacement, for the share-count update action.
            if (intent.getAction().equals("ACTION_UPDATE_SHARE_IMAGE")) {
                VideoItem updatedVideo = (VideoItem) intent.getExtras().getSerializable("item");
                if (videos != null && videos.size() > 0) {
                    int i = 0;
                    for (; i < videos.size(); i++) {
                        if (videos.get(i) instanceof VideoItem) {
                            if (((VideoItem) videos.get(i)).getId().equals(updatedVideo.getId())) {
                                videos.set(i, updatedVideo);
                                mainAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }
                }
                return;
            }
            // Same in-place replacement for a reported item; as the last branch it needs no return
            // of its own.
            if (intent.getAction().equals("report_image")) {
                VideoItem updatedVideo = (VideoItem) intent.getExtras().getSerializable("item");
                if (videos != null && videos.size() > 0) {
                    int i = 0;
                    for (; i < videos.size(); i++) {
                        if (videos.get(i) instanceof VideoItem) {
                            if (((VideoItem) videos.get(i)).getId().equals(updatedVideo.getId())) {
                                videos.set(i, updatedVideo);
                                mainAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }
                }

            }
        }
    };

    /**
     * Page 0 replaces the content and wires a fresh adapter with click and load-more listeners; a
     * later page, posted to mainList, removes the trailing null row and appends. Example: 10 items
     * plus null (size 11) loses index 10, notifyItemRemoved(10) uses the new size 10, then 10 new
     * items give notifyItemRangeInserted(10, 10). An empty page only removes the loading row. Any
     * exception is printed and the list left as it was.
     */
    private void showVideos(final List<VideoItem> items) {
        try {
            if (pageNumber == 0) {
                videos.clear();
                videos.addAll(items);

                mainList.setLayoutManager(new LinearLayoutManager(getActivity()));
                mainAdapter = new VideoAdapter(getActivity(), videos, mainList);
                mainList.setAdapter(mainAdapter);

                mainAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                        // Filled before the ad so relatedImages is ready when any ad callback puts
                        // it in the video screen's extras.
                        collectRelatedImages();
                        // When the stored view count is exactly 10, 30, 60, 100 or 150, the click
                        // setting is fetched first; for any other count the ad path starts at
                        // once.
                        if (prefs.getInt(AdPreferenceKeys.imageViewCountKey) == 10 || prefs.getInt(AdPreferenceKeys.imageViewCountKey) == 30 || prefs.getInt(AdPreferenceKeys.imageViewCountKey) == 60 || prefs.getInt(AdPreferenceKeys.imageViewCountKey) == 100 || prefs.getInt(AdPreferenceKeys.imageViewCountKey) == 150) {
                            checkClickReward(position);
                        } else {

                            showAdThenOpen(position);
                        }

                    }
                });

                mainAdapter.setOnLoadMoreListener(new AdEventListener() {
                    @Override
                    public void onLoadMore() {
                        // Posting defers the list change to mainList's message queue, outside the
                        // adapter callback that asked for more rows.
                        mainList.post(new Runnable() {
                            @Override
                            public void run() {
                                // null item acts as the loading row until the next page arrives
                                videos.add(null);
                                mainAdapter.notifyItemInserted(videos.size() - 1);

                                // Raised before the fetch so the request carries the next page
                                // number.
                                pageNumber++;
                                fetchVideos(categoryId);

                            }
                        });
                    }
                });
            } else {
                mainList.post(new Runnable() {
                    @Override
                    public void run() {
                        // Relies on the last element being the null row that load-more added.
                        videos.remove(videos.size() - 1);
                        mainAdapter.notifyItemRemoved(videos.size());

                        videos.addAll(items);
                        mainAdapter.notifyItemRangeInserted(videos.size() - items.size(), items.size());
                    }
                });
            }
            // Runs on both paths; for later pages it runs before the posted Runnable has swapped
            // in the new rows.
            mainAdapter.resetLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a blocking progress dialog, sends request 10101 with page and cat_id, and parses the
     * body with Gson. Status "1" shows the page and then starts native ad loading, so ads are
     * placed against the grown list; any other status is routed to onFailure. The parameter is
     * sent as given, while the categoryId field is what load-more later reuses.
     */
    private void fetchVideos(String categoryId) {
        final AdProgressDialog loadingDialog = new AdProgressDialog(getActivity(), false);
        loadingDialog.showProgress();
        map.put("page", pageNumber + "");
        map.put("cat_id", categoryId);
        ApiClient client = new ApiClient();
        client.request(getActivity(), 10101, map, new ApiCallback() {
            @Override
            public void onSuccess(Object successResponse) {
                loadingDialog.hideProgress();
                try {
                    Gson gson = new Gson();
                    VideoListResponse model = gson.fromJson(successResponse.toString(), VideoListResponse.class);
                    if (model.getStatus().equals("1")) {
                        showVideos(model.getData());
                        loadNativeAds();
                    } else {
                        onFailure(model.getStatus());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Object errorResponse) {
                loadingDialog.hideProgress();
                // A later page that fails takes its loading row away and is asked for again.
                if (pageNumber > 0) {
                    showVideos(new ArrayList<VideoItem>());
                    // Example: page 2 fails, the empty list removes its loading row, pageNumber
                    // drops to 1, and the next load-more asks for page 2 again. On page 0 a
                    // failure only hides the dialog.
                    pageNumber--;
                }
            }
        });
    }

    /**
     * Shows the static progress dialog, marks AdMob as the last provider, and loads an
     * interstitial with the unit id stored in prefs. A failed load opens the video with ad "no",
     * closing the ad opens it with ad "yes", a loaded ad dismisses the dialog and shows, and
     * leaving the app through the ad records a click when the click setting is on. All UI work is
     * moved to the UI thread with runOnUiThread.
     */
    private void showAdMobThenOpen(final int position) {
        progressDialog.show();
        adMobActive = true;
        final AdMobInterstitial adMobInterstitial = new AdMobInterstitial(getActivity());
        adMobInterstitial.setAdUnitId(new PreferenceHelper(getActivity()).getString(AdPreferenceKeys.fullscreenAdUnitKey));

        adMobInterstitial.setAdListener(new AdMobListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("ADMOB:", "onAdFailedToLoad");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Intent i = new Intent(getActivity(), VideoViewActivity.class);
                        // position is the clicked row's index into videos, read again when the
                        // callback fires, so the entry there must still be a VideoItem.
                        i.putExtra("item", (VideoItem) videos.get(position));
                        i.putExtra("videoURL", ((VideoItem) videos.get(position)).getVideoUrl());
                        i.putExtra("like", ((VideoItem) videos.get(position)).getLikes());
                        i.putExtra("share", ((VideoItem) videos.get(position)).getShares());
                        i.putExtra("view", ((VideoItem) videos.get(position)).getViews());
                        i.putExtra("images", relatedImages);
                        i.putExtra("ad", "no");
                        startActivity(i);
                    }
                });
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("ADMOB:", "onAdClosed");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Intent i = new Intent(getActivity(), VideoViewActivity.class);
                        i.putExtra("item", (VideoItem) videos.get(position));
                        i.putExtra("videoURL", ((VideoItem) videos.get(position)).getVideoUrl());
                        i.putExtra("like", ((VideoItem) videos.get(position)).getLikes());
                        i.putExtra("share", ((VideoItem) videos.get(position)).getShares());
                        i.putExtra("view", ((VideoItem) videos.get(position)).getViews());
                        i.putExtra("images", relatedImages);
                        i.putExtra("ad", "yes");
                        startActivity(i);
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("ADMOB:", "onAdLoaded");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        adMobInterstitial.show();
                        // The hint appears only when checkClickReward last stored the click
                        // setting as on.
                        if (prefs.getBoolean(AdPreferenceKeys.clickEnableKey)) {
                            Toast.makeText(getActivity(), "click on ads to get next view Reward", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("ADMOB:", "onAdLeftApplication");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (prefs.getBoolean(AdPreferenceKeys.clickEnableKey)) {
                            // Stores isClickKey true only while the click setting is on; otherwise
                            // leaving the app through the ad changes nothing.
                            prefs.setBoolean(AdPreferenceKeys.isClickKey, true);
                        }
                    }
                });
            }
        });

        // Loading starts only after the listener is attached, so every callback reaches it.
        adMobInterstitial.loadAd(new AdMobRequestBuilder().build());

    }

    /**
     * Sends request 10115 with the shared map and reads data.click: "1" stores the click setting
     * as on, any other string as off, and a body without those fields leaves the stored value
     * untouched. Success and failure both go on to showAdThenOpen, so the click always ends at an
     * ad.
     */
    private void checkClickReward(final int position) {
        ApiClient apiClient = new ApiClient();
        apiClient.request(getActivity(), 10115, map, new ApiCallback() {
            @Override
            public void onSuccess(Object successResponse) {
                try {
                    JSONObject object = new JSONObject(successResponse.toString());
                    JSONObject dataObject = object.getJSONObject("data");
                    String status = dataObject.getString("click");
                    if (status.equals("1")) {
                        prefs.setBoolean(AdPreferenceKeys.clickEnableKey, true);

                    } else {
                        prefs.setBoolean(AdPreferenceKeys.clickEnableKey, false);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The video opens whatever the answer.
                showAdThenOpen(position);
            }

            @Override
            public void onFailure(Object errorResponse) {
                showAdThenOpen(position);
            }
        });

    }

    /**
     * AdMob and Facebook take turns: the one not shown last shows before the video opens.
     */
    private void showAdThenOpen(int position) {
        // Example: first click, adMobActive false, AdMob runs and sets it true; second click goes
        // to Facebook, which sets it false; the third goes to AdMob again.
        if (adMobActive) {
            showFacebookThenOpen(position);
        } else {
            showAdMobThenOpen(position);
        }
    }

    /**
     * Sends request 10100 and appends the parsed categories to the list the category adapter was
     * built on, then refreshes it. The JSONObject built first is what throws the caught
     * JSONException on a body that is not a JSON object; the data itself comes from Gson. A failed
     * call leaves the strip empty.
     */
    private void loadCategories() {
        ApiClient apiClient = new ApiClient();
        apiClient.request(getActivity(), 10100, map, new ApiCallback() {
            @Override
            public void onSuccess(Object successResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(successResponse.toString());
                    Gson gson = new Gson();
                    CategoryResponse model = gson.fromJson(successResponse.toString(), CategoryResponse.class);
                    categories.addAll(model.getData());
                    categoryAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object errorResponse) {

            }
        });
    }

    /**
     * Walks videos from the top, skipping ad rows and the null loading row, and stops at 12, so
     * the related set is the first 12 videos whichever row was clicked.
     */
    private void collectRelatedImages() {
        relatedImages.clear();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i) instanceof VideoItem) {
                relatedImages.add(videos.get(i));
                if (relatedImages.size() == 12)
                    break;
            }
        }
        System.out.println("related images-" + relatedImages.size());
    }

    /**
     * Requests one native ad; each loaded ad is inserted at index when index is at most the list
     * size, index moves on by offset+1, and another ad is requested, chaining until index passes
     * the end. Example: 10 videos get ads at 3, 7 and 11 (size 13), then index 15 stops the chain
     * until a later page grows the list and the next successful fetch calls this again. Load
     * errors retry after 1500 ms on the main looper with no limit.
     */
    private void loadNativeAds() {
        try {
            com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(getActivity(), getString(R.string.appnext_id));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void adImpression(com.appnext.nativeads.NativeAd nativeAd) {
                    super.adImpression(nativeAd);
                }

                @Override
                public void onAdClicked(com.appnext.nativeads.NativeAd nativeAd) {
                    super.onAdClicked(nativeAd);
                }

                @Override
                public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd) {
                    super.onAdLoaded(nativeAd);
                    // insert an ad after every "offset" items and keep loading until the list end is reached
                    if (index <= videos.size()) {
                        videos.add(index, nativeAd);
                        mainAdapter.notifyItemInserted(index);
                        index += (offset + 1);
                        nextAdFlag = !nextAdFlag;
                        loadNativeAds();
                    }

                }

                @Override
                public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                    super.onError(nativeAd, appnextError);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeAds();
                        }
                    }, 1500);
                }
            });
            nativeAd.loadAd(new NativeAdRequest()
                    .setPostback("")
                    .setCategories("")
                    .setCachingPolicy(NativeAdRequest.CachingPolicy.ALL)
                    .setCreativeType(NativeAdRequest.CreativeType.ALL)
                    .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                    .setVideoQuality(NativeAdRequest.VideoQuality.HIGH));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * prefs is created first because the receiver and click handlers read it. The dialog is
     * non-cancelable, so only the ad callbacks dismiss it. The receiver is registered before the
     * first fetch, the category adapter is bound to the list that loadCategories fills later, and
     * mainList gets its adapter only in showVideos on page 0. categoryId is set to "1" with the
     * first fetch so load-more keeps asking for the same category.
     */
    void initViews(View view) {
        prefs = new PreferenceHelper(getActivity());
        progressDialogBuilder = new AppDialog.AppDialogBuilder(getActivity());
        View progress_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_progress, null);
        progressDialogBuilder.setView(progress_view);


        progressDialog = progressDialogBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(false);

        LinearLayout layout_adView = (LinearLayout) view.findViewById(R.id.layout_adView);
        AdView adViewMini = new AdView(getActivity(), getActivity().getResources().getString(R.string.fbBANNER), AdSize.BANNER_HEIGHT_50);
        layout_adView.addView(adViewMini);
        adViewMini.loadAd();


        IntentFilter filter = new IntentFilter();
        filter.addAction("category");
        filter.addAction("ACTION_UPDATE_IMAGE");
        filter.addAction("ACTION_UPDATE_VIEW_IMAGE");
        filter.addAction("ACTION_UPDATE_SHARE_IMAGE");
        filter.addAction("report_image");
        // Paired with the unregister in onDestroyView; since initViews runs on every onCreateView,
        // each view lifetime registers once.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);

        categoryList = (RecyclerView) view.findViewById(R.id.list_category);
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryAdapter(getActivity(), categories, categoryList);
        categoryList.setAdapter(categoryAdapter);
        mainList = (RecyclerView) view.findViewById(R.id.list_main);

        loadCategories();
        pageNumber = 0;
        categoryId = "1";
        fetchVideos("1");
    }

    /**
     * Clears adMobActive so the next click goes to AdMob. No progress dialog is shown here; a
     * loaded ad is shown at once, and either an error or dismissal starts the video screen with ad
     * "no", while the other callbacks only log.
     */
    public void showFacebookThenOpen(final int position) {
        adMobActive = false;
        final InterstitialAd interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.fbFULL_SCREEN));
        // Set the adListener
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("onError", "Error Ad");
                Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                intent.putExtra("item", (VideoItem) videos.get(position));
                intent.putExtra("like", ((VideoItem) videos.get(position)).getLikes());
                intent.putExtra("share", ((VideoItem) videos.get(position)).getShares());
                intent.putExtra("view", ((VideoItem) videos.get(position)).getViews());
                intent.putExtra("videoURL", ((VideoItem) videos.get(position)).getVideoUrl());
                intent.putExtra("images", relatedImages);
                intent.putExtra("ad", "no");
                startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("onLoad", "Loaded Ad");
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("onClicked", "Clicked Ad");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("onImpression", "Impression Ad");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d("onDisplay", "Display Ad");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d("onDismiss", "Dismiss Ad");
                Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                intent.putExtra("item", (VideoItem) videos.get(position));
                intent.putExtra("like", ((VideoItem) videos.get(position)).getLikes());
                intent.putExtra("share", ((VideoItem) videos.get(position)).getShares());
                intent.putExtra("view", ((VideoItem) videos.get(position)).getViews());
                intent.putExtra("videoURL", ((VideoItem) videos.get(position)).getVideoUrl());
                intent.putExtra("images", relatedImages);
                intent.putExtra("ad", "no");
                startActivity(intent);
            }
        });
        interstitialAd.loadAd();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * initViews runs on every view creation, rebuilding the lists' adapters, the receiver
     * registration and the first fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initViews so the receiver stops reaching this destroyed
        // view's lists and adapter.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }


}
