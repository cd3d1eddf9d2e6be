/*
 * Shows one image post taken from a list passed in the intent, with its like, view and share
 * counts, a banner ad, and a two-column grid of the other posts with native ads mixed in. Tapping
 * a grid entry shows a full-screen interstitial and then restarts this activity on the tapped
 * post. The restart passes the same list and an "ad" extra of "yes" or "no"; when it is "yes", a
 * delayed task posts a view to the server and advances a counter kept in preferences that decides
 * when the click check runs. Sharing posts a share count, asks for storage permission, downloads
 * the image through the bound download service and sends the file with an invite text to WhatsApp.
 * The service is started and bound in onCreate and unbound in onDestroy.
 */
package com.milavia.vid.activity;

import app.crypto.bitslice.VideoListResponse;
import app.crypto.bitslice.VideoListResponse.VideoItem;
import app.crypto.bitslice.AdPreferenceKeys;
import app.crypto.bitslice.AdManager;
import app.crypto.bitslice.AdMobInterstitial;
import app.crypto.bitslice.AdMobListener;
import app.crypto.bitslice.AdMobRequest.AdMobRequestBuilder;
import app.crypto.bitslice.AppDialog;
import app.crypto.bitslice.AppDialog.AppDialogBuilder;
import app.crypto.bitslice.ApiCallback;
import app.crypto.bitslice.ApiClient;
import app.crypto.bitslice.BaseActivity;
import app.crypto.bitslice.StorageUtils;
import app.crypto.bitslice.DownloadTask;
import app.crypto.bitslice.DownloadTask.DownloadTaskListener;
import app.crypto.bitslice.EncodedStrings;
import app.crypto.bitslice.VideoGridAdapter;
import app.crypto.bitslice.ImageLoader;
import app.crypto.bitslice.ImageOptions;
import app.crypto.bitslice.AdProgressDialog;
import app.crypto.bitslice.PermissionListener;
import app.crypto.bitslice.PermissionRequest;
import app.crypto.bitslice.PermissionRequest.PermissionRequestBuilder;
import app.crypto.bitslice.PreferenceHelper;
import app.crypto.bitslice.StringDecryptor;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.milavia.vid.us.shandian.giga.service.DownloadManagerService;
import com.funvid.status.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The post on screen, read from the "item" extra. Its counts are changed in place after server
     * replies and sent out in local broadcasts.
     */
    private VideoItem item;
    private ImageView photoView;
    private TextView likeCountText;
    private TextView viewsCountText;
    private TextView shareCountText;
    private RecyclerView relatedRecyclerView;
    VideoGridAdapter adapter;
    /**
     * Grid data shared with the adapter, holding both posts and native ads. onCreate replaces it
     * with the intent's list, so ads inserted later go into that same list object.
     */
    ArrayList<Object> items = new ArrayList<>();
    /**
     * Copy of the incoming list taken before any ad is inserted. It is what the next activity
     * receives, so ads from this screen are not carried forward.
     */
    ArrayList<Object> imageList = new ArrayList<>();
    private PreferenceHelper prefs;
    /**
     * Grid position for the next native ad. After each insert it moves by offset + 1, giving 2, 7,
     * 12 and so on, which leaves four posts between ads.
     */
    private int index = 2;
    private int offset = 4;
    boolean nativeAdToggle = true;
    private ImageView likeIcon, backButton;
    private LinearLayout likeLayout, shareLayout;
    /**
     * Progress dialog shown while an interstitial loads. It is static, so each new instance of
     * this activity replaces it in initViews.
     */
    public static AppDialog progressDialog;
    public static AppDialogBuilder progressDialogBuilder;
    HashMap<String, String> map = new HashMap<>();
    /**
     * Created only when initViews decides this visit should count as a view, and left null
     * otherwise; onDestroy checks for null before using it.
     */
    private Handler handler;
    BaseActivity context;
    /*--------------- share variable*/
    String shareLink, shareText;

    /**
     * Value of the "ad" extra, "yes" or "no". It decides whether this visit is counted as a view
     * and whether the view counter moves.
     */
    String adFlag;

    /**
     * Posted with a 6 second delay so a view is sent only if the activity is still open then,
     * because onDestroy removes it from the handler.
     */
    private Runnable updateViewsTask = new Runnable() {
        @Override
        public void run() {

            updateViewCount();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_image_detail);

        // The extra list replaces the field outright, so the clear only empties the initial list,
        // not the one that is used.
        Intent intent = getIntent();
        items.clear();
        items = (ArrayList<Object>) intent.getSerializableExtra("images");
        imageList.addAll(items);


        // The native ad callback uses adapter and photoView, which initViews sets; the load
        // finishes asynchronously, so the call can come first.
        loadNativeAd();
        initViews();

        // The service is started as well as bound so that it keeps running after onDestroy unbinds
        // it.
        Intent downloadIntent = new Intent();
        downloadIntent.setClass(context, DownloadManagerService.class);
        startService(downloadIntent);
        bindService(downloadIntent, mConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Null until onServiceConnected runs; downloadImage reads it to reach the running download.
     */
    private DownloadManagerService.DownloadBinder downloadBinder;
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadManagerService.DownloadBinder) service;
            System.out.println("ImageDetailActivity onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Shows the progress dialog and loads an interstitial with the ad unit id from preferences.
     * Every outcome reopens this activity on the tapped post and finishes this one. A failed load
     * passes "no", so no view is counted; a closed ad passes "yes" after 500 ms.
     */
    private void showAdmobAd(final int position) {
        progressDialog.show();
        final AdMobInterstitial interstitial = new AdMobInterstitial(this); // for the full screen ad
        interstitial.setAdUnitId(new PreferenceHelper(this).getString(AdPreferenceKeys.fullscreenAdUnitKey));
        interstitial.setAdListener(new AdMobListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("ADMOB:", "onAdLoaded");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        interstitial.show();
                        // In click mode the user is also told that clicking the ad earns the next
                        // view reward.
                        if (prefs.getBoolean(AdPreferenceKeys.clickEnableKey)) {
                            Toast.makeText(ImageDetailActivity.this, "click on ads to get next view Reward", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("ADMOB:", "onAdFailedToLoad");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // The next post opens even without an ad, but the "no" flag keeps
                        // initViews from scheduling a view.
                        Intent intent = new Intent(ImageDetailActivity.this, ImageDetailActivity.class);
                        intent.putExtra("item", (VideoListResponse.VideoItem) items.get(position));
                        intent.putExtra("images", imageList);
                        intent.putExtra("ad", "no");
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onAdLeftApplication() {

                Log.e("ADMOB:", "onAdLeftApplication");//Called when the user has left the app.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Leaving the app from the ad sets isClickKey, but only in click mode.
                        // That flag later lets initViews count the view and makes updateViewCount
                        // reset both click flags.
                        if (prefs.getBoolean(AdPreferenceKeys.clickEnableKey)) {
                            prefs.setBoolean(AdPreferenceKeys.isClickKey, true);
                        }
                    }
                });
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("ADMOB:", "onAdClosed");

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Finishing here keeps the back stack at one detail screen, because each
                        // tap replaces this activity instead of stacking on it.
                        Intent intent = new Intent(ImageDetailActivity.this, ImageDetailActivity.class);
                        intent.putExtra("item", (VideoListResponse.VideoItem) items.get(position));
                        intent.putExtra("images", imageList);
                        intent.putExtra("ad", "yes");
                        startActivity(intent);
                        finish();
                    }
                }, 500);
            }
        });


        interstitial.loadAd(new AdMobRequestBuilder().build());
    }

    /**
     * Asks the server (request 10115) whether click mode is on and stores the answer in
     * clickEnableKey before showing the ad. For example, {"data":{"click":"1"}} sets it to true
     * and any other value sets it to false. A parse error or a failed request leaves the stored
     * flag unchanged.
     */
    private void checkClickThenShowAd(final int position) {
        new ApiClient().request(ImageDetailActivity.this, 10115, map, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString()).getJSONObject("data");
                    if (jsonObject.getString("click").equals("1")) {
                        prefs.setBoolean(AdPreferenceKeys.clickEnableKey, true);
                    } else {
                        prefs.setBoolean(AdPreferenceKeys.clickEnableKey, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The next post opens whatever the answer.
                showAdmobAd(position);

            }

            @Override
            public void onFailure(Object object) {
                showAdmobAd(position);
            }
        });

    }

    /**
     * Loads one native ad. Each success inserts it at index and starts the next load, so ads keep
     * chaining until index passes the list size. With 10 posts, ads go in at 2 (size 11), then 7
     * (size 12), then 12 at the end (size 13); index becomes 17 and the chain stops.
     */
    private void loadNativeAd() {
        try {
            NativeAd nativeAd = new NativeAd(this, getString(R.string.appnext_id));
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

                    // The ≤ test also allows index equal to the size, which appends the ad at the
                    // end of the list.
                    if (index <= items.size()) {
                        items.add(index, ad);
                        adapter.notifyItemInserted(index);
                        index = index + offset + 1;
                        nativeAdToggle = !nativeAdToggle;
                        loadNativeAd();
                        // Focus is returned to the photo after the grid grows.
                        photoView.requestFocus();
                    }
                }

                @Override
                public void onError(NativeAd ad, AppnextError error) {
                    super.onError(ad, error);
                    // Failures retry every 1.5 seconds for as long as the activity is not
                    // finishing, with no limit on attempts.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                loadNativeAd();
                            }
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
     * initialize views
     */
    private void initViews() {
        // Preferences are created here and read by the ad and view callbacks, so this method must
        // run before any of them fires.
        prefs = new PreferenceHelper(context);
        progressDialogBuilder = new AppDialogBuilder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        progressDialogBuilder.setView(dialogView);
        progressDialog = progressDialogBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);


        adFlag = getIntent().getStringExtra("ad");
        // Throws if the intent has no extras; every launch shown in this class supplies "item",
        // "images" and "ad".
        item = (VideoItem) getIntent().getExtras().getSerializable("item");


        LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.layout_adView);
        AdManager.loadBanner(this, adViewLayout);
        likeIcon = findViewById(R.id.imageView_like);
        photoView = findViewById(R.id.imageView_photo);
        backButton = findViewById(R.id.back);
        likeCountText = findViewById(R.id.txt_count_like);
        viewsCountText = findViewById(R.id.txt_count_views);
        shareCountText = findViewById(R.id.txt_count_reports);
        likeLayout = findViewById(R.id.layoutLike);
        shareLayout = findViewById(R.id.layout_reports);
        relatedRecyclerView = findViewById(R.id.recyclerView_related);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        relatedRecyclerView.setLayoutManager(gridLayoutManager);
        relatedRecyclerView.setNestedScrollingEnabled(false);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Native ads span both columns, so each one takes a full row, while posts sit two
                // per row.
                if (items.get(position) instanceof com.appnext.nativeads.NativeAd) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        adapter = new VideoGridAdapter(ImageDetailActivity.this, items, relatedRecyclerView);
        relatedRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The view counter stops at 10, 30, 60, 100 and 150 until a view passes with an ad
                // click recorded. On those values the server click check runs before the ad; on
                // all others the ad shows at once.
                int count = prefs.getInt(AdPreferenceKeys.imageViewCountKey);
                if (count == 10 || count == 30 || count == 60 || count == 100 || count == 150) {
                    checkClickThenShowAd(position);
                } else {
                    showAdmobAd(position);
                }
            }
        });


        photoView.requestFocus();
        // Counts are strings from the server and are shown as given; the like icon depends on
        // getYouLiked being 1.
        likeCountText.setText(item.getLikes());
        viewsCountText.setText(item.getViews());
        likeIcon.setImageResource(item.getYouLiked() == 1 ? R.drawable.like : R.drawable.dislike);

        // The full image address is a decrypted base joined with the post's relative path;
        // downloadImage builds the same address.
        ImageLoader.with(context).load(StringDecryptor.decrypt(EncodedStrings.encodedImageUrlBase) + item.getImageUrl()).apply(new ImageOptions().defaults().placeholder(R.drawable.image_tab_video).error(R.drawable.image_tab_video)).into(photoView);

        likeLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // A view is scheduled only after a closed interstitial ("yes"). In click mode it also
        // needs isClickKey set by an ad click; otherwise the method returns and handler stays
        // null.
        if (adFlag.equals("yes")) {
            if (prefs.getBoolean(AdPreferenceKeys.clickEnableKey)) {
                if (prefs.getBoolean(AdPreferenceKeys.isClickKey)) {
                    handler = new Handler();
                } else {
                    return;
                }
            } else {
                handler = new Handler();
            }
            handler.postDelayed(updateViewsTask, 6000);
        }
    }

    /**
     * Shows a loading dialog and queues the download in the service, using the image path as the
     * file name. After 500 ms it attaches a listener to task 0 of the service's manager; when that
     * task finishes, the dialog closes and the file is shared.
     */
    private void downloadImage() {

        final AdProgressDialog loadingDialog = new AdProgressDialog(this, true);
        loadingDialog.showProgress();

        final String downloadUrl = StringDecryptor.decrypt(EncodedStrings.encodedImageUrlBase) + item.getImageUrl();
        String name = item.getImageUrl();
        // This folder is created but not used; the download itself goes to
        // StorageUtils.getDownloadPath.
        File path = new File(Environment.getExternalStorageDirectory(), "LP_App_Locker_2018");
        if (!path.exists()) {
            path.mkdirs();
            path.mkdir();
        }

        DownloadManagerService.startDownload(context, downloadUrl, StorageUtils.getDownloadPath(context), name,
                false, 2);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Relies on the service being bound by now and on the new download being at index
                // 0 of the manager's tasks.
                downloadBinder.getDownloadManager().getTask(0).setListener(new DownloadTaskListener() {
                    @Override
                    public void onProgressUpdate(DownloadTask downloadTask, long downloaded, long total) {
                        Log.d("getDownloadManager", "onProgressUpdate");
                    }

                    @Override
                    public void onFinish(DownloadTask downloadTask) {
                        Log.d("getDownloadManager", "onFinish");
                        Log.d("PRDownloader", "onDownloadComplete");
                        loadingDialog.hideProgress();
                        shareToWhatsApp(downloadTask.getFile());

                    }

                    @Override
                    public void onError(DownloadTask downloadTask, int errorCode) {
                        Log.d("getDownloadManager", "onError" + errorCode);
                        loadingDialog.hideProgress();
                    }
                });
            }
        }, 500);
    }

    /**
     * Sends a like (request 10102) for this post. The server's "msg" is shown whatever the status.
     * Only status "1" marks the post liked, raises the count by one, for example "12" to "13", and
     * broadcasts ACTION_UPDATE_IMAGE with the updated item.
     */
    private void likePost() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", item.getId());
            new ApiClient().request(context, 10102, map, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        String result = data.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject != null && jsonObject.length() > 0) {
                            Toast.makeText(context, "" + jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                            if (jsonObject.optString("status").equals("1")) {
                                item.setYouLiked(1);
                                // A count that is not a number throws here, and the exception is
                                // caught below, so the icon and text stay unchanged.
                                int like = Integer.parseInt(item.getLikes()) + 1;
                                item.setLikes(String.valueOf(like));
                                likeIcon.setImageResource(R.drawable.like);
                                likeCountText.setText(item.getLikes());

                                Intent intent = new Intent();
                                intent.setAction("ACTION_UPDATE_IMAGE");
                                intent.putExtra("item", item);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object object) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a view (request 10103). On status "1" it raises the shown count by one, updates the
     * preference view counter when this visit followed a closed ad, and sends
     * ACTION_UPDATE_VIEW_IMAGE and "image" broadcasts.
     */
    private void updateViewCount() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", item.getId());
            new ApiClient().request(context, 10103, map, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        String result = data.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject != null && jsonObject.length() > 0) {
                            if (jsonObject.getString("status").equals("1")) {
                                int views = Integer.parseInt(item.getViews()) + 1;
                                item.setViews(String.valueOf(views));
                                viewsCountText.setText(item.getViews());

                                if (adFlag.equals("yes")) {
                                    // Without a recorded click, the counter moves up unless it
                                    // sits on a threshold. For example, 10 stays 10 and 11 becomes
                                    // 12.
                                    if (!prefs.getBoolean(AdPreferenceKeys.isClickKey)) {
                                        int count = prefs.getInt(AdPreferenceKeys.imageViewCountKey);
                                        if (count == 10 || count == 30 || count == 60 || count == 100 || count == 150) {
                                        } else {
                                            count = count + 1;
                                            prefs.setInt(AdPreferenceKeys.imageViewCountKey, count);
                                        }
                                    } else {
                                        // After an ad click, both click flags are cleared and the
                                        // counter moves past its threshold, for example 10 to 11,
                                        // while 150 wraps to 0 and starts the cycle again.
                                        prefs.setBoolean(AdPreferenceKeys.clickEnableKey, false);
                                        prefs.setBoolean(AdPreferenceKeys.isClickKey, false);

                                        int count = prefs.getInt(AdPreferenceKeys.imageViewCountKey);
                                        if (count == 150) {
                                            prefs.setInt(AdPreferenceKeys.imageViewCountKey, 0);

                                        } else {
                                            count = prefs.getInt(AdPreferenceKeys.imageViewCountKey);
                                            count = count + 1;
                                            prefs.setInt(AdPreferenceKeys.imageViewCountKey, count);
                                        }
                                    }
                                }


                                Intent intent = new Intent();
                                intent.setAction("ACTION_UPDATE_VIEW_IMAGE");
                                intent.putExtra("item", item);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                                Intent intent1 = new Intent();
                                intent1.setAction("image");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object object) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a share (request 10116). Status "1" raises the share count and broadcasts
     * ACTION_UPDATE_SHARE_IMAGE. Any successful reply then starts the permission check that leads
     * to the download, while a failed request stops the share flow.
     */
    private void updateShareCount() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", item.getId());
            new ApiClient().request(context, 10116, map, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        String result = data.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("status").equals("1")) {
                            int shares = Integer.parseInt(item.getShares()) + 1;
                            item.setShares(String.valueOf(shares));
                            shareCountText.setText(item.getShares());
                            Intent intent = new Intent();
                            intent.setAction("ACTION_UPDATE_SHARE_IMAGE");
                            intent.putExtra("item", item);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }

                        requestStoragePermission();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object object) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares the downloaded file to WhatsApp with an invite text that carries the user id from
     * preferences. If that app is not installed, startActivity throws and the catch swallows it.
     */
    public void shareToWhatsApp(File file) {

        try {
            shareLink = "http://kiwa.example/invite/?id=" + prefs.getString("user_id");
            shareText = "view Status Shayari Quotes to earn 3 paisa using Kiwa app and make good team to earn 10 level income \n";
            // The authority is the package name plus ".provider", so it has to match the
            // FileProvider declared for this app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, getPackageName()+".provider",file);

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("*/*");
            sendIntent.setPackage("com.whatsapp");
            // Read permission on the content URI is granted to the receiving app, which cannot
            // open this app's file otherwise.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + shareLink);
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The like is sent only while the post is not yet liked, so a second tap does nothing.
        if (view == backButton) {
            finish();
        } else if (view == likeLayout) {
            if (item.getYouLiked() == 0) {
                likePost();
            }
        } else if (view == shareLayout) {

            updateShareCount();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending view task stops a view from being sent after the screen closes;
        // unbinding matches the bind in onCreate.
        if (handler != null && updateViewsTask != null) {
            handler.removeCallbacks(updateViewsTask);
        }
        unbindService(mConnection);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant needs no action here, since the download starts from the PermissionListener. Any
        // other result, including a different request code, shows the snackbar.
        if (requestCode == PermissionRequest.REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
        else
            Snackbar.make(likeCountText, "permission not enabled", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Requests write access to external storage, with a rationale and a cancelable prompt. Only a
     * grant goes on to downloadImage; a denial is logged and the share ends there.
     */
    public void requestStoragePermission() {
        PermissionRequest permissionRequest = new PermissionRequestBuilder(context).withPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).withRationale("Rationale message").withCancelable(true).withListener(new PermissionListener() {
            @Override
            public void onGranted() {
                Log.i("TestData", "Permission was granted.");
                downloadImage();
            }

            @Override
            public void onDenied(String permission) {
                Log.i("TestData", "Permission was not granted.");
            }
        }).build();
        permissionRequest.check();
    }
}
