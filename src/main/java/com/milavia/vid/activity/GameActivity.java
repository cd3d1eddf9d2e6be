/*
 * Shows a scrollable list of games fetched as JSON from a configured URL, with ads from a native
 * ad SDK inserted between the games. The screen's setup wires the back button, a banner and the
 * list, while the game load fetches the feed on a worker thread and fills the shared item list on
 * the main thread. Once games are in the list, the ad loader requests one ad at a time and inserts
 * each at a moving position, then requests the next one. The inner adapter renders each list entry
 * as a game row or an ad row, depending on the entry's runtime type.
 */
package com.milavia.vid.activity;

import app.crypto.bitslice.GamesResponse;
import app.crypto.bitslice.AdManager;
import app.crypto.bitslice.AdProgressDialog;
import app.crypto.bitslice.BaseActivity;
import app.crypto.bitslice.ImageLoader;
import app.crypto.bitslice.ImageOptions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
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

import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.funvid.status.R;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GameActivity extends BaseActivity {
    ImageView backButton;
    RecyclerView recyclerView;
    ArrayList<GamesResponse.Game> gameList = new ArrayList();
    GameAdapter adapter;
    /**
     * Holds Game and NativeAd objects mixed in display order; the adapter keeps this same list
     * instance, so changes here appear once the adapter is notified.
     */
    ArrayList<Object> adapterItems=new ArrayList<>();
    /**
     * Position where the next native ad will be inserted into adapterItems; it moves forward after
     * each insertion and is never reset.
     */
    private int index = 3;

    /**
     * Number of game rows placed between two consecutive ads.
     */
    private int offset = 3;
    boolean adAlternate = true;
    private void initViews()

    {

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Loads a banner ad into the layout_adView container, separate from the native ads inside
        // the list.
        AdManager.loadBanner(GameActivity.this, (LinearLayout) findViewById(R.id.layout_adView));

        recyclerView=findViewById(R.id.list_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
         // The adapter is built on adapterItems itself, not a copy, so loadGames and loadNativeAds
         // edit the data by changing that list.
         adapter =new GameAdapter(this,adapterItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(GameActivity.this, GameDetailActivity.class);
                // Only game rows get an ItemViewHolder with this click handler, so the item at
                // position is a Game, not a NativeAd.
                intent.putExtra("url", ((GamesResponse.Game)adapterItems.get(position)).getUrl());
                startActivity(intent);
            }
        });
    }
    private void loadGames() {

        // Both outcomes of the request below hide this dialog: failure, success or a parse error.
        final AdProgressDialog loadingDialog=new AdProgressDialog(this,false);
        loadingDialog.showProgress();
        System.out.println("call ChatActivity sendChatData");
        AsyncHttpClient client = new AsyncHttpClient();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(getString(R.string.games_url))
                .build();

        // enqueue returns at once, and both callbacks run on an OkHttp background thread, so the
        // UI work below is posted with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                call.cancel();
                // A failed feed leaves the list empty; the progress is hidden and the error shown
                // on the main thread.
                GameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.hideProgress();
                        Toast.makeText(GameActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read here, on OkHttp's worker thread, as the network may not be read
                // on the main thread.
                final String responseData = response.body().string();
                GameActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            loadingDialog.hideProgress();
                            Gson gson = new Gson();
                            // A malformed body throws here and only hides the progress; if
                            // getGames() returns null, addAll throws after clear(), which leaves
                            // the list empty.
                            GamesResponse gamesResponse=gson.fromJson(responseData,GamesResponse.class);
                            adapterItems.clear();
                            adapterItems.addAll(gamesResponse.getGames());
                            adapter.notifyDataSetChanged();
                            // Ads start loading only once the games are in the list, so the first
                            // insertion at index 3 is checked against the real game count.
                            loadNativeAds();
                        }catch (Exception e)
                        {
                            loadingDialog.hideProgress();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }
    /**
     * Requests one native ad per call; each successful load inserts the ad and calls this method
     * again, which forms a chain that runs until the next insertion point lies past the end of the
     * list.
     */
    private void loadNativeAds()
    {
        try {
            NativeAd ad=new NativeAd(this,getString(R.string.appnext_id));
            ad.setAdListener(new NativeAdListener() {
                @Override
                public void adImpression(NativeAd ad) {
                    super.adImpression(ad);

                }

                @Override
                public void onAdClicked(NativeAd ad) {
                    super.onAdClicked(ad);
                }

                @Override
                public void onAdLoaded(NativeAd nativeAd) {
                    super.onAdLoaded(nativeAd);

                    // Insert an ad after every "offset" games, then load the next one
                    if (index <= adapterItems.size()) {
                        adapterItems.add(index,nativeAd);
                        adapter.notifyItemInserted(index);

                        // The extra 1 skips the ad row just inserted, so the next ad follows
                        // exactly offset game rows.
                        index = index + offset + 1;
                        adAlternate=!adAlternate;
                        loadNativeAds();
                    }
                }

                @Override
                public void onError(NativeAd ad, AppnextError error) {
                    super.onError(ad, error);
                    // A failed load is retried on the main thread after 1.5 seconds, with no limit
                    // on the number of attempts while the screen is open.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Stops the retry chain once the activity is closing, so no ad is
                            // requested for a screen that is going away.
                            if (!isFinishing()) {
                                loadNativeAds();
                            }
                        }
                    },1500);

                }
            });
            // Requests any creative type with every asset cached, using short, high-quality video,
            // with empty postback and category values.
            NativeAdRequest request=new NativeAdRequest().setPostback("")
                    .setCategories("")
                    .setCachingPolicy(NativeAdRequest.CachingPolicy.ALL)
                    .setCreativeType(NativeAdRequest.CreativeType.ALL)
                    .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                    .setVideoQuality(NativeAdRequest.VideoQuality.HIGH);
            // Loading is asynchronous; the result arrives only through the listener set above.
            ad.loadAd(request);

        }catch (Exception e)
        {
            // An exception while building or starting the request is only printed; no retry is
            // scheduled, because only onError posts a new attempt.
            e.printStackTrace();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // loadGames runs before initViews creates the adapter, but its response handler is posted
        // to the main thread and cannot run before onCreate returns, so the adapter exists by
        // then.
        loadGames();
        initViews();
    }
    /**
     * Maps each list entry to one of two row types, game or native ad, and forwards game row
     * clicks to the listener set through setOnItemClickListener.
     */
    public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private Context context;
        private final int TYPE_GAME=1;
        private final int TYPE_AD=2;
        private List<Object> items=new ArrayList<>();
        private AdapterView.OnItemClickListener onItemClickListener;
        int selectedPosition=0;

        public GameAdapter(Context context, ArrayList<Object> items) {

            this.context = context;
            // Keeps the caller's list reference, so getItemCount and the bind calls always reflect
            // the activity's current adapterItems.
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row type follows the object's class alone: any NativeAd gives an ad row, and
            // every other entry is treated as a Game.
            if (items.get(position) instanceof NativeAd)
                return TYPE_AD;
            else
                return TYPE_GAME;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // A bind failure, such as a game missing its name or assets, is printed and the row
            // keeps whatever its recycled views last showed.
            try {
                switch (getItemViewType(position)) {
                    case TYPE_GAME:
                        ItemViewHolder vh=(ItemViewHolder)viewHolder;
                        GamesResponse.Game game= (GamesResponse.Game) this.items.get(position);
                        vh.titleView.setText(game.getGameName().getEnglishName());
                        // The wall image is loaded at 400x200, and the same tab drawable is shown
                        // while it loads and if loading fails.
                        ImageLoader.with(context).load(game.getAssets().getWall())
                                .apply(new ImageOptions()
                                        .placeholder(R.drawable.image_tab_video)
                                        .error(R.drawable.image_tab_video)
                                        .resize(400,200))
                                .into(vh.thumbView);
                        break;
                    case TYPE_AD:
                        // The holder type matches because onCreateViewHolder builds a
                        // NativeAdViewHolder for TYPE_AD, which getItemViewType returns for this
                        // position.
                        NativeAdViewHolder adViewHolder=(NativeAdViewHolder) viewHolder;
                        NativeAd ad= (NativeAd) items.get(position);
                        bindNativeAd(ad,adViewHolder);
                        break;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }




        }



        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView;
            switch (viewType) {
                case TYPE_GAME:
                    itemView = LayoutInflater.from(this.context).inflate( R.layout.adapter_item_game, viewGroup, false);
                    return new ItemViewHolder(itemView);
                case TYPE_AD:
                    itemView = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.adapter_item_nativead, viewGroup, false);
                    return new NativeAdViewHolder(itemView);
                default:
                    itemView = LayoutInflater.from(this.context).inflate( R.layout.adapter_item_game, viewGroup, false);
                    return new ItemViewHolder(itemView);
            }


        }
        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
        {
            this.onItemClickListener=onItemClickListener;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            AppCompatImageView thumbView;
            TextView titleView;


            public ItemViewHolder(View itemView) {
                super(itemView);

                titleView=itemView.findViewById(R.id.title);
                thumbView=(AppCompatImageView) itemView.findViewById(R.id.imageView_thumb);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Passes the holder's current adapter position and a null AdapterView; the
                // activity's listener uses only the position to look up the Game.
                GameAdapter.this.onItemClickListener.onItemClick(null,view,getAdapterPosition(),getItemId());
            }
        }

        class NativeAdViewHolder extends RecyclerView.ViewHolder {

            LinearLayout adContainer;


            public NativeAdViewHolder(View itemView) {
                super(itemView);
                // This container receives the ad view inflated by bindNativeAd each time the row
                // is bound.
                adContainer=itemView.findViewById(R.id.layout_native_ad);

            }
        }

    }
    /**
     * Inflates a new ad layout on every bind, fills it from the ad's title, description, icon and
     * call-to-action text, and attaches the SDK views before putting it into the row.
     */
    private void bindNativeAd(NativeAd ad, GameAdapter.NativeAdViewHolder holder)
    {
        View adView= LayoutInflater.from(this).inflate(R.layout.ad_item_native,null);
        TextView adTitle=adView.findViewById(R.id.tvAdTitle);
        TextView adText=adView.findViewById(R.id.tvAdBody);
        ImageView adIconView=adView.findViewById(R.id.adIconView);
        MediaView mediaView=adView.findViewById(R.id.mediaView);
        TextView cta=adView.findViewById(R.id.btnCTA);
        NativeAdView nativeAdView=adView.findViewById(R.id.na_view);

        adTitle.setText(ad.getAdTitle());
        adText.setText(ad.getAdDescription());
        ImageLoader.with(this).load(ad.getIconURL()).into(adIconView);

        // The media starts muted and does not play by itself; the user taps it to interact.
        mediaView.setMute(true);
        mediaView.setAutoPLay(false);
        mediaView.setClickEnabled(true);
        ad.setMediaView(mediaView);
        cta.setText(ad.getCTAText());
        ad.setNativeAdView(nativeAdView);
        // Only the call-to-action text is registered as a clickable view for the ad; the media
        // view has its own click handling, enabled above.
        ad.registerClickableViews(cta);
        // Recycled rows still hold the previous ad view, so clearing the container keeps exactly
        // one ad view per row.
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(adView);
    }
}
