/*
 * Builds RecyclerView rows from a list of mixed objects and picks each row by the entry's class.
 * NativeAd entries get an ad row, VideoListResponse.VideoItem entries get a grid video card, and
 * every other entry, null included, gets a progress row. Video cards show like, view and share
 * counts, a like icon chosen by the item's liked flag, and a thumbnail fetched with ImageLoader.
 * Row clicks go to the listener set by setOnItemClickListener. A scroll listener attached in the
 * constructor calls onLoadMore on loadMoreListener, when that field is not null, near the end of
 * the list, and then holds the loading flag.
 */
package app.crypto.bitslice;

import android.content.Context;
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

import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdView;
import com.funvid.status.R;

import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_IMAGE = 1;
    private final int VIEW_TYPE_EMPTY = 0;
    private final int VIEW_TYPE_NATIVE_AD = 2;
    private final int VIEW_TYPE_3 = 3;
    private final int VIEW_TYPE_4 = 4;

    private Context context;
    private List<Object> items = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;


    public VideoGridAdapter(Context context, List<Object> items, RecyclerView mRecyclerView) {
        this.context = context;
        this.items = items;

        // GridLayoutManager extends LinearLayoutManager, so a grid also gets this check; with any
        // other manager no load is ever requested.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                    .getLayoutManager();

            mRecyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalItemCount = linearLayoutManager.getItemCount();
                            // Counts only rows that are fully on screen. With 30 items and
                            // threshold 1, the test 30 <= last + 1 first holds when position 29 is
                            // fully visible. On an empty list last is -1, and 0 <= 0 also passes.
                            lastVisibleItem = linearLayoutManager
                                    .findLastCompletelyVisibleItemPosition();
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem
                                    + visibleThreshold)) {
                                // End has been reached
                                if (loadMoreListener != null)
                                    loadMoreListener.onLoadMore();
                                // Stays true after the request, so further scrolling does not
                                // repeat it.
                                loading = true;
                            }
                        }
                    });

        }

    }

    private int lastVisibleItem, totalItemCount;
    private boolean loading;

    private AdEventListener loadMoreListener;

    private int visibleThreshold = 1;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry matches neither check and gets the progress row.
        if (items.get(position) instanceof NativeAd) {
            return VIEW_TYPE_NATIVE_AD;
        } else if (items.get(position) instanceof VideoListResponse.VideoItem) {
            return VIEW_TYPE_IMAGE;
        } else {
            return VIEW_TYPE_EMPTY;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            // The casts below depend on onCreateViewHolder having built the holder for the same
            // type. Exceptions are caught and printed, which leaves the row partly bound.
            switch (getItemViewType(position)) {
                case VIEW_TYPE_IMAGE:
                    VideoHolder videoHolder = (VideoHolder) holder;
                    VideoListResponse.VideoItem videoItem = (VideoListResponse.VideoItem) items.get(position);
                    videoHolder.likeCountView.setText(videoItem.getLikes());
                    videoHolder.viewsCountView.setText(videoItem.getViews());
                    // The third counter shows the share count.
                    videoHolder.reportsCountView.setText(videoItem.getShares());
                    if (videoItem.getYouLiked() == 1) {
                        videoHolder.likeView.setImageResource(R.drawable.like);
                    } else {
                        videoHolder.likeView.setImageResource(R.drawable.dislike);
                    }
                    // The image address is the decrypted base prefix plus the item's path. The
                    // placeholder drawable is also shown when loading fails.
                    ImageLoader.with(context).load(StringDecryptor.decrypt(EncodedStrings.encodedImageUrlBase) + videoItem.getImageUrl()).apply(new ImageOptions().placeholder(R.drawable.image_tab_video).error(R.drawable.image_tab_video)).into(videoHolder.thumbView);
                    break;
                case VIEW_TYPE_NATIVE_AD:
                    final NativeAdHolder nativeHolder = (NativeAdHolder) holder;
                    final NativeAd nativeAd = (NativeAd) items.get(position);
                    bindNativeAd(nativeAd, nativeHolder);
                    break;
                case VIEW_TYPE_3:

                    break;
                case VIEW_TYPE_4:

                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void bindNativeAd(NativeAd nativeAd, NativeAdHolder nativeHolder) {
        // Each bind inflates a new ad layout without a parent; it is added to the holder's
        // container at the end of this method.
        final View adView = LayoutInflater.from(context).inflate(R.layout.ad_item_native, null);

        TextView tvAdTitle = (TextView) adView.findViewById(R.id.tvAdTitle);
        TextView tvAdBody = (TextView) adView.findViewById(R.id.tvAdBody);
        ImageView adIconView = (ImageView) adView.findViewById(R.id.adIconView);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.mediaView);
        TextView btnCTA = (TextView) adView.findViewById(R.id.btnCTA);
        NativeAdView na_view = (NativeAdView) adView.findViewById(R.id.na_view);

        // first - title
        tvAdTitle.setText(nativeAd.getAdTitle());
        // second  - description
        tvAdBody.setText(nativeAd.getAdDescription());
        // third  - icon
        ImageLoader.with(context).load(nativeAd.getIconURL()).into(adIconView);
        // fourth  - media
        mediaView.setMute(true);
        // Media is muted with autoplay off, and clicks on it are enabled before it is handed to
        // the ad.
        mediaView.setAutoPLay(false);
        mediaView.setClickEnabled(true);
        nativeAd.setMediaView(mediaView);
        // fifth  - to action button
        btnCTA.setText(nativeAd.getCTAText());

        nativeAd.setNativeAdView(na_view);
        // The ad is attached to its NativeAdView, and only the call-to-action button is registered
        // as clickable.
        nativeAd.registerClickableViews(btnCTA);

        // Clearing first matters for recycled holders; without it each rebind would add another ad
        // layout next to the old one.
        nativeHolder.nativeAdContainer.removeAllViews();
        nativeHolder.nativeAdContainer.addView(adView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_progress, parent, false);
                return new ProgressHolder(view);
            case VIEW_TYPE_IMAGE:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_image_grid, parent, false);
                return new VideoHolder(view);
            case VIEW_TYPE_NATIVE_AD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_nativead, parent, false);
                return new NativeAdHolder(view);
            // Types with no case of their own, such as 3 and 4, fall back to the grid video card.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_image_grid, parent, false);
                return new VideoHolder(view);
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView likeCountView;
        TextView viewsCountView;
        TextView reportsCountView;
        AppCompatImageView thumbView;
        AppCompatImageView likeView;
        AppCompatImageView reportsView;

        public VideoHolder(View view) {
            super(view);
            likeCountView = (TextView) view.findViewById(R.id.txt_count_like);
            viewsCountView = (TextView) view.findViewById(R.id.txt_count_views);
            reportsCountView = (TextView) view.findViewById(R.id.txt_count_reports);
            thumbView = (AppCompatImageView) view.findViewById(R.id.imageView_thumb);
            likeView = (AppCompatImageView) view.findViewById(R.id.imageView_like);
            reportsView = (AppCompatImageView) view.findViewById(R.id.imageView_reports);
            view.setOnClickListener(this);
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current adapter position and passes null as the AdapterView.
            // onItemClickListener must be set through setOnItemClickListener before any tap, since
            // it is called without a check.
            onItemClickListener.onItemClick(null, v, getAdapterPosition(), getItemId());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View view) {
            super(view);
        }
    }

    class NativeAdHolder extends RecyclerView.ViewHolder {

        /**
         * Container that receives the ad layout inflated in bindNativeAd.
         */
        LinearLayout nativeAdContainer;

        public NativeAdHolder(View view) {
            super(view);
            nativeAdContainer = (LinearLayout) view.findViewById(R.id.layout_native_ad);
        }
    }


}
