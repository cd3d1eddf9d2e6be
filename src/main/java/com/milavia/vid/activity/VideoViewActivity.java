/*
 * Plays one video from a URL passed in the launching intent, shows its like, share and view
 * counts, and calls a remote API to record views, likes, shares and a viewing bonus. onCreate
 * wires everything: it reads the item, starts playback, posts the bonus request at five seconds
 * and the view-count request at six seconds on one Handler, and starts and binds the download
 * service. Tapping the share area records a share and then asks for storage permission. On grant,
 * downloadImage queues a download through the bound service and hands the finished file to
 * shareToWhatsApp. Successful replies update the shared item and labels and broadcast the item
 * locally.
 */
package com.milavia.vid.activity;

import app.crypto.bitslice.ApiCallback;
import app.crypto.bitslice.ApiClient;
import app.crypto.bitslice.AdMobRequest;
import app.crypto.bitslice.AdPreferenceKeys;
import app.crypto.bitslice.AdMobAdSize;
import app.crypto.bitslice.AdMobBanner;
import app.crypto.bitslice.BaseActivity;
import app.crypto.bitslice.BufferUpdateListener;
import app.crypto.bitslice.CompletionListener;
import app.crypto.bitslice.DataBinder;
import app.crypto.bitslice.DownloadTask;
import app.crypto.bitslice.EncodedStrings;
import app.crypto.bitslice.ErrorListener;
import app.crypto.bitslice.AdProgressDialog;
import app.crypto.bitslice.PreparedListener;
import app.crypto.bitslice.PreferenceHelper;
import app.crypto.bitslice.ScaleType;
import app.crypto.bitslice.StorageUtils;
import app.crypto.bitslice.StringDecryptor;
import app.crypto.bitslice.PermissionListener;
import app.crypto.bitslice.PermissionRequest;
import app.crypto.bitslice.VideoListResponse;
import app.crypto.bitslice.VideoViewBinding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.milavia.vid.us.shandian.giga.service.DownloadManagerService;
import com.funvid.status.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class VideoViewActivity extends BaseActivity {


    /**
     * Assigned once in onCreate; every listener and API callback below reads its views, so nothing
     * may touch it before setContentView runs.
     */
    VideoViewBinding binding;
    String videoUrl;
    /**
     * prefs only supplies the banner ad unit id, while userPrefs keeps the running tally of
     * confirmed views; both are built from this activity.
     */
    private PreferenceHelper prefs;
    PreferenceHelper userPrefs;
    Context context;
    /**
     * The item every request reads its id from; success paths change its counts in place and then
     * broadcast this same object.
     */
    private VideoListResponse.VideoItem post;
    /**
     * Created in onCreate on the main thread; both delayed tasks are posted here, so clearing it
     * in onDestroy cancels whichever has not yet fired.
     */
    private Handler handler;

    /**
     * Kept as a field so the view-count task is one known object posted on the handler and checked
     * in onDestroy.
     */
    private Runnable viewCountRunnable = new Runnable() {
        @Override
        public void run() {
            updateViewCount();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBinder.setContentView(this, R.layout.activity_video_view);

        context = this;

        userPrefs = new PreferenceHelper(context);

        postData = new Gson().fromJson(getIntent().getStringExtra("item"), VideoListResponse.VideoItem.class);

        prefs = new PreferenceHelper(this);
        videoUrl = getIntent().getStringExtra("videoURL");

        // These labels are first filled from separate string extras; the like and view labels are
        // overwritten from post at the end of onCreate, and only the share label keeps its extra.
        binding.txtCountLike.setText(getIntent().getStringExtra("like"));
        binding.txtCountReports.setText(getIntent().getStringExtra("share"));
        binding.txtCountViews.setText(getIntent().getStringExtra("view"));
        // post comes from the "item" extra read as a Serializable; all later listeners and
        // requests use this object, so it must be set before they run.
        post = (VideoListResponse.VideoItem) getIntent().getExtras().getSerializable("item");


        // Needs videoUrl, so it must come after the extra is read.
        setupVideoView();

        // Count a view once the video has been open for six seconds
        handler = new Handler();
        handler.postDelayed(viewCountRunnable, 6000);

        // startService keeps the service running apart from the binding, and bindService delivers
        // the binder later to mConnection, so downloadBinder stays null until onServiceConnected
        // fires.
        Intent downloadIntent = new Intent();
        downloadIntent.setClass(context, DownloadManagerService.class);
        startService(downloadIntent);
        bindService(downloadIntent, mConnection, Context.BIND_AUTO_CREATE);

        // The banner is built in code, given the unit id stored in prefs, and added to the adView
        // container.
        AdMobBanner bannerAdView = new AdMobBanner(context);
        bannerAdView.setAdSize(AdMobAdSize.BANNER);
        bannerAdView.setAdUnitId(prefs.getString(AdPreferenceKeys.bannerAdUnitKey));
        bannerAdView.loadAd(new AdMobRequest.AdMobRequestBuilder().build());
        binding.adView.addView(bannerAdView);

        // The bonus request fires one second before the view-count request; both are dropped if
        // the activity is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                awardViewBonus();
            }
        }, 5000);
        binding.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A like is only sent while youLiked is 0; after a successful like, likePost sets
                // it to 1, so later taps do nothing.
                if (post.getYouLiked() == 0)
                    likePost();
            }
        });
        binding.layoutReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateShareCount();
            }
        });
        // The item's own counts replace the like and view values taken from the extras, and the
        // icon reflects whether the item is already liked.
        String likesString = post.getLikes();
        String viewsString = post.getViews();
        binding.txtCountLike.setText(likesString);
        binding.txtCountViews.setText(viewsString);
        if (post.getYouLiked() == 1) {
            binding.imageViewLike.setImageResource(R.drawable.like);
        } else {
            binding.imageViewLike.setImageResource(R.drawable.dislike);
        }
    }

    /**
     * Sends a fixed amount and title, then shows the server's "msg" as a toast; a failure callback
     * does nothing, and a reply without "msg" is caught and only printed.
     */
    private void awardViewBonus() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("amount", "0.05");
            params.put("title", "Video View Bonus");

            new ApiClient().request(this, 10109, params, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        String json = response.toString();
                        JSONObject mainObject = new JSONObject(json);
                        String msg = mainObject.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Object response) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DownloadManagerService.DownloadBinder downloadBinder;
    /**
     * Receives the binder for the service bound in onCreate; downloadImage depends on
     * downloadBinder having been set here.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadManagerService.DownloadBinder) service;
            System.out.println("ImageDetailActivity onServiceConnected");
        }
    };

    /**
     * Shows a progress dialog, builds the download URL from a decoded base string plus the item's
     * image path, and uses that same path as the file name. The service is told to start the
     * download, and half a second later a listener is attached to the first task in the service's
     * manager; finishing hands the file to shareToWhatsApp.
     */
    private void downloadImage() {
        final AdProgressDialog loadingDialog = new AdProgressDialog(this, true);
        loadingDialog.showProgress();
        String downloadUrl = StringDecryptor.decrypt(EncodedStrings.encodedImageUrlBase) + post.getImageUrl();
        String fileName = post.getImageUrl();
        File file = new File(Environment.getExternalStorageDirectory(), "LP_App_Locker_2018");
        if (!file.exists()) {
            file.mkdirs();
            file.mkdir();

        }
        DownloadManagerService.startDownload(context, downloadUrl, StorageUtils.getDownloadPath(context), fileName, false, 2);
        // This runs on a new main-thread Handler and reads downloadBinder, which is only non-null
        // once onServiceConnected has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadBinder.getDownloadManager().getTask(0).setListener(new DownloadTask.DownloadTaskListener() {

                    @Override
                    public void onFinish(DownloadTask task) {
                        Log.d("getDownloadManager", "onFinish");
                        Log.d("PRDownloader", "onDownloadComplete");
                        // The dialog is hidden on both finish and error, so it never stays up
                        // after a task ends; progress updates are only logged.
                        loadingDialog.hideProgress();
                        shareToWhatsApp(task.getFile());
                    }

                    @Override
                    public void onProgressUpdate(DownloadTask task, long done, long total) {
                        Log.d("getDownloadManager", "onProgressUpdate");
                    }

                    @Override
                    public void onError(DownloadTask task, int error) {
                        Log.d("getDownloadManager", "onError" + error);
                        loadingDialog.hideProgress();
                    }
                });
            }
        }, 500);

    }

    /**
     * Posts the item id; on a reply with status "1" it marks the item liked, adds one to its like
     * count, updates icon and label, and broadcasts the item.
     */
    private void likePost() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("post_id", post.getId());

            new ApiClient().request(context, 10102, params, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        String jsonRes = response.toString();
                        JSONObject mainObject = new JSONObject(jsonRes);
                        // An empty JSON reply is treated as no result, and nothing is shown.
                        if (mainObject != null && mainObject.length() > 0) {

                            Toast.makeText(context, "" + mainObject.optString("msg"), Toast.LENGTH_LONG).show();
                            // Any other status still shows the server's message, but the item and
                            // screen stay unchanged.
                            if (mainObject.optString("status").equals("1")) {
                                post.setYouLiked(1);

                                // youLiked is set before this parse, so a non-numeric like count
                                // leaves the item marked liked while the exception is caught below
                                // and the icon and label stay as they were. Example: "12" becomes
                                // "13".
                                int likes = Integer.parseInt(post.getLikes());
                                ++likes;
                                post.setLikes(String.valueOf(likes));

                                binding.imageViewLike.setImageResource(R.drawable.like);
                                binding.txtCountLike.setText(post.getLikes());

                                // Local receivers get the updated item under "item" with action
                                // ACTION_UPDATE_IMAGE.
                                Intent intent = new Intent();
                                intent.setAction("ACTION_UPDATE_IMAGE");
                                intent.putExtra("item", post);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the item id; on status "1" it adds one to the item's view count, bumps the stored view
     * tally and sends two local broadcasts.
     */
    private void updateViewCount() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("post_id", post.getId());

            new ApiClient().request(context, 10103, params, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        String jsonRes = response.toString();
                        JSONObject mainObject = new JSONObject(jsonRes);
                        if (mainObject != null && mainObject.length() > 0) {
                            // getString throws when "status" is absent, unlike the optString used
                            // elsewhere; that case ends in the catch below with nothing updated.
                            if (mainObject.getString("status").equals("1")) {
                                int views = Integer.parseInt(post.getViews());
                                ++views;
                                post.setViews(String.valueOf(views));

                                binding.txtCountViews.setText(post.getViews());
                                // The stored tally is kept apart from the item's count and grows
                                // by one for each view the server confirms. Example: stored 4
                                // becomes 5.
                                int imageViewCount = userPrefs.getInt(AdPreferenceKeys.imageViewCountKey);
                                userPrefs.setInt(AdPreferenceKeys.imageViewCountKey, imageViewCount + 1);
                                Intent intent = new Intent();
                                intent.setAction("ACTION_UPDATE_VIEW_IMAGE");
                                intent.putExtra("item", post);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                // A second broadcast with action "image" carries no extras; it
                                // only signals that a view was counted.
                                Intent intent2 = new Intent();
                                intent2.setAction("image");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the item id; on status "1" it adds one to the share count and broadcasts the item, and
     * for any reply that parses, the permission request and download follow.
     */
    private void updateShareCount() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("post_id", post.getId());
            new ApiClient().request(context, 10116, params, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        String jsonRes = response.toString();
                        JSONObject mainObject = new JSONObject(jsonRes);

                        if (mainObject.optString("status").equals("1")) {
                            int shares = Integer.parseInt(post.getShares());
                            ++shares;
                            post.setShares(String.valueOf(shares));

                            binding.txtCountReports.setText(post.getShares());
                            Intent intent = new Intent();
                            intent.setAction("ACTION_UPDATE_SHARE_IMAGE");
                            intent.putExtra("item", post);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                        // Runs whatever the status is, so the download and share start even when
                        // the server did not count the share; if the reply is not valid JSON, the
                        // exception skips this call.
                        requestStoragePermission();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up playback for a square frame scaled to fit, with audio focus handled by the view, and
     * starts playing as soon as the source is prepared.
     */
    private void setupVideoView() {
        // The player is released when the view detaches from the window.
        binding.videoView.setReleaseOnDetachFromWindow(true);
        binding.videoView.setAspectRatio(1.0f);
        binding.videoView.setVideoURI(Uri.parse(videoUrl));

        binding.videoView.setOnPreparedListener(new PreparedListener() {
            @Override
            public void onPrepared() {
                Log.d("EXoPLayer", "onPrepared");
                binding.videoView.start();
            }
        });

        binding.videoView.setOnErrorListener(new ErrorListener() {
            @Override
            public boolean onError(Exception e) {
                Log.d("EXoPLayer", "onError e :" + e.getStackTrace().toString());
                return false;
            }
        });

        binding.videoView.setOnBufferUpdateListener(new BufferUpdateListener() {
            @Override
            public void onBufferUpdate(int percent) {
                Log.d("EXoPLayer", "onBufferingUpdate percent : " + percent);
                // Once the buffer reports 100 percent, the view is told to stop loading.
                if (percent == 100)
                    binding.videoView.stopLoading();
            }
        });

        binding.videoView.setHandleAudioFocus(true);
        binding.videoView.setMeasureBasedOnAspectRatioEnabled(true);
        binding.videoView.setScaleType(ScaleType.FIT_CENTER);

        binding.videoView.setOnCompletionListener(new CompletionListener() {
            @Override
            public void onCompletion() {
                Log.d("EXoPLayer", "onCompletion");
            }
        });
    }

    /**
     * Filled by shareToWhatsApp each time it runs and joined into the text that goes with the
     * shared file.
     */
    String shareText,shareLink;

    /**
     * Wraps the downloaded file in a content URI and sends it with promotional text and a store
     * link to the one package set on the intent. If that package is not installed, startActivity
     * throws and the catch only prints the error.
     */
    public void shareToWhatsApp(File file)
    {
        try {
            shareText = "View Videos to earn money using " + getResources().getString(R.string.app_name) + " and make good team to earn 10 level income \n\n";
            shareLink = "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n";

            // FileProvider needs the authority to match a provider declared in the manifest; here
            // it is the package name plus ".provider".
            Uri imageUri = FileProvider.getUriForFile(context, getPackageName() + ".provider", file);
            Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
            whatsAppIntent.setType("*/*");
            whatsAppIntent.setPackage("com.whatsapp");
            // Without this flag, the receiving app could not read the content URI.
            whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsAppIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, shareText + shareLink);
            startActivity(whatsAppIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending task on the handler, including the unnamed bonus
        // runnable, not only viewCountRunnable.
        if (handler != null && viewCountRunnable != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Pairs with bindService in onCreate; the service was also started, so unbinding does not
        // stop it.
        unbindService(mConnection);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing; onResume starts playback again.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionRequest.REQUEST_CODE && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so playback may be asked to start before the source is
        // prepared, and the prepared listener starts it as well.
        binding.videoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // stopPlayback in onStop means returning to the screen relies on onResume calling start
        // again.
        binding.videoView.stopPlayback();
    }

    private int index = 2;
    private int offset = 4;

    private ArrayList<Object> items = new ArrayList<>();

    private VideoListResponse.VideoItem postData;
    private String title = "";


    /**
     * Asks for WRITE_EXTERNAL_STORAGE with a cancelable rationale; only the granted path goes on
     * to downloadImage, and a denial is just logged.
     */
    public void requestStoragePermission() {
        new PermissionRequest.PermissionRequestBuilder(context)
                .withPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .withRationale("Rationale message")
                .withCancelable(true)
                .withListener(new PermissionListener() {
                    @Override
                    public void onDenied(String permission) {
                        Log.i("TestData", "Permission was not granted.");
                    }

                    @Override
                    public void onGranted() {
                        Log.i("TestData", "Permission was granted.");
                        downloadImage();
                    }
                })
                .build()
                .check();
    }

    private long lastRefresh = 0;
}
