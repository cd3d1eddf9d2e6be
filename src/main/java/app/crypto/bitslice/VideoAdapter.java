/*
 * Fills a RecyclerView from a mixed list in which each entry's class picks its row. An appnext
 * NativeAd becomes an ad row, a VideoListResponse.VideoItem becomes a video card, and anything
 * else, null included, becomes a progress row. Video cards show like, view and share counts, a
 * liked or not-liked icon and a thumbnail loaded by ImageLoader, while ad rows get a newly
 * inflated ad layout on each bind. Row clicks go to the listener from setOnItemClickListener. A
 * scroll listener asks the listener from setOnLoadMoreListener for more items and then waits until
 * resetLoaded clears the loading flag.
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

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_IMAGE = 1;
    private final int VIEW_TYPE_EMPTY = 0;
    private final int VIEW_TYPE_NATIVE_AD = 2;
    private final int VIEW_TYPE_3 = 3;
    private final int VIEW_TYPE_4 = 4;

    private Context context;
    private List<Object> items = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;


    public VideoAdapter(Context context, List<Object> items, RecyclerView mRecyclerView) {
        this.context = context;
        this.items = items;

        // Only LinearLayoutManager and its subclasses get the end-of-list check; with any other
        // manager no load is ever requested.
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
                            // Only a fully shown row counts. With 20 items and threshold 1 the
                            // load starts once position 19 is completely on screen, as 20 <= 19 +
                            // 1. RecyclerView also calls onScrolled with zero deltas after a
                            // layout, so a list too short to scroll can start a load without a
                            // swipe. An empty list gives -1, and 0 <= 0 passes.
                            lastVisibleItem = linearLayoutManager
                                    .findLastCompletelyVisibleItemPosition();
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem
                                    + visibleThreshold)) {
                                // End has been reached
                                if (loadMoreListener != null)
                                    loadMoreListener.onLoadMore();
                                // Set after the call so that one approach to the end asks only
                                // once. resetLoaded must be called after new items arrive so the
                                // next request can happen.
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

        // The type comes from the runtime class of each entry, so ads, videos and placeholder
        // entries can share one list. A null entry falls through to the empty type, since
        // instanceof is false for null.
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
            // The type is read again from the entry, so the casts below rely on onCreateViewHolder
            // having built the matching holder. Any failure is printed and leaves the row partly
            // bound.
            switch (getItemViewType(position)) {
                case VIEW_TYPE_IMAGE:
                    VideoHolder videoHolder = (VideoHolder) holder;
                    VideoListResponse.VideoItem videoItem = (VideoListResponse.VideoItem) items.get(position);
                    videoHolder.likeCountView.setText(videoItem.getLikes());
                    videoHolder.viewsCountView.setText(videoItem.getViews());
                    // The reports counter shows the share count.
                    videoHolder.reportsCountView.setText(videoItem.getShares());
                    if (videoItem.getYouLiked() == 1) {
                        videoHolder.likeView.setImageResource(R.drawable.like);
                    } else {
                        videoHolder.likeView.setImageResource(R.drawable.dislike);
                    }
                    // The thumbnail URL is the decrypted base prefix followed by the item's image
                    // path. The same drawable stands in while the image loads and when loading
                    // fails.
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
        // A new ad layout is inflated with no parent on every bind, and it is placed into the
        // holder's container at the end of this method.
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
        // The media starts muted with autoplay off, and clicks on it are enabled before it is
        // handed to the ad.
        mediaView.setAutoPLay(false);
        mediaView.setClickEnabled(true);
        nativeAd.setMediaView(mediaView);
        // fifth  - to action button
        btnCTA.setText(nativeAd.getCTAText());

        nativeAd.setNativeAdView(na_view);
        // Only the call-to-action button is registered as a clickable view of the ad.
        nativeAd.registerClickableViews(btnCTA);

        // A recycled holder may still hold the previous ad layout; clearing it first keeps exactly
        // one ad view in the container.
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
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_image, parent, false);
                return new VideoHolder(view);
            case VIEW_TYPE_NATIVE_AD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_nativead, parent, false);
                return new NativeAdHolder(view);
            // Types with no case of their own get a video card.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_image, parent, false);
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
            // The listener must be set before the first tap, since it is called without a null
            // check; the AdapterView argument is null.
            onItemClickListener.onItemClick(null, v, getAdapterPosition(), getItemId());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setOnLoadMoreListener(AdEventListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View view) {
            super(view);
        }
    }

    class NativeAdHolder extends RecyclerView.ViewHolder {

        LinearLayout nativeAdContainer;

        public NativeAdHolder(View view) {
            super(view);
            nativeAdContainer = (LinearLayout) view.findViewById(R.id.layout_native_ad);
        }
    }

    public void resetLoaded() {
        // Call this after a load finishes so that the scroll listener can call onLoadMore again.
        loading = false;
    }


}
