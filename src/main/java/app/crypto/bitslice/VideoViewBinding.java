/*
 * Data-binding class for the video screen layout. It finds every view with an id in a single pass
 * over the inflated tree and exposes them as final fields. No layout expressions are bound, so the
 * dirty flag only records whether a rebind was requested: invalidateAll sets it and
 * executeBindings clears it.
 */
package app.crypto.bitslice;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.funvid.status.R;

public class VideoViewBinding extends ViewDataBinding {
    /**
     * No included layouts, so nothing is resolved through includes during mapping.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 is the root, so
     * these ids fill slots 1 to 23.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout adView;
    public final FrameLayout frameAd;
    public final AppCompatImageView imageViewLike;
    public final AppCompatImageView imageViewReports;
    /**
     * Starts at -1 (all bits set) so a new binding counts as pending; invalidateAll in the
     * constructor then sets it to 1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mRoot;
    public final ProgressBar progressBar;
    public final RecyclerView rvVideoList;
    public final TextView txtCountLike;
    public final TextView txtCountReports;
    public final TextView txtCountViews;
    public final TextView txtLike;
    public final TextView txtShare;
    public final TextView txtView;
    public final RelativeLayout videoFrame;
    public final ImageView ivBack;
    public final VideoView videoView;
    public final ImageView ivThumb;
    public final LinearLayout layoutLike;
    public final LinearLayout layoutReports;
    public final LinearLayout layoutViews;
    public final LinearLayout llLike;
    public final LinearLayout llOption;
    public final LinearLayout llWpShare;
    public final LinearLayout loutOptions;

    static {
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.video_frame, 2);
        // The view with this id fills slot 3, which the constructor casts to VideoView, so that
        // view in the layout must be of that type.
        sViewsWithIds.put(R.id.iv_image, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.lout_options, 5);
        sViewsWithIds.put(R.id.txt_view, 6);
        sViewsWithIds.put(R.id.ll_like, 7);
        sViewsWithIds.put(R.id.iv_thumb, 8);
        sViewsWithIds.put(R.id.txt_like, 9);
        sViewsWithIds.put(R.id.ll_wp_share, 10);
        sViewsWithIds.put(R.id.txt_share, 11);
        sViewsWithIds.put(R.id.ll_option, 12);
        sViewsWithIds.put(R.id.layoutLike, 13);
        sViewsWithIds.put(R.id.imageView_like, 14);
        sViewsWithIds.put(R.id.txt_count_like, 15);
        sViewsWithIds.put(R.id.layout_views, 16);
        sViewsWithIds.put(R.id.txt_count_views, 17);
        sViewsWithIds.put(R.id.layout_reports, 18);
        sViewsWithIds.put(R.id.txt_count_reports, 19);
        sViewsWithIds.put(R.id.imageView_reports, 20);
        sViewsWithIds.put(R.id.frame_ad, 21);
        sViewsWithIds.put(R.id.rv_video_list, 22);
        sViewsWithIds.put(R.id.adView, 23);
    }

    /**
     * mapBindings walks root once and places each view with an id at its slot. The size 24 covers
     * slot 0 plus the 23 mapped ids. Each cast below must match the view type in the layout, or
     * construction throws ClassCastException.
     */
    public VideoViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.adView = (LinearLayout) bindings[23];
        this.frameAd = (FrameLayout) bindings[21];
        this.imageViewLike = (AppCompatImageView) bindings[14];
        this.imageViewReports = (AppCompatImageView) bindings[20];
        this.ivBack = (ImageView) bindings[4];
        this.videoView = (VideoView) bindings[3];
        this.ivThumb = (ImageView) bindings[8];
        this.layoutLike = (LinearLayout) bindings[13];
        this.layoutReports = (LinearLayout) bindings[18];
        this.layoutViews = (LinearLayout) bindings[16];
        this.llLike = (LinearLayout) bindings[7];
        this.llOption = (LinearLayout) bindings[12];
        this.llWpShare = (LinearLayout) bindings[10];
        this.loutOptions = (LinearLayout) bindings[5];
        // Slot 0 is the root itself; its tag is cleared before setRootTag stores this binding on
        // it.
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.rvVideoList = (RecyclerView) bindings[22];
        this.txtCountLike = (TextView) bindings[15];
        this.txtCountReports = (TextView) bindings[19];
        this.txtCountViews = (TextView) bindings[17];
        this.txtLike = (TextView) bindings[9];
        this.txtShare = (TextView) bindings[11];
        this.txtView = (TextView) bindings[6];
        this.videoFrame = (RelativeLayout) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which here only clears the flag.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized (this) {
            // The read and the reset happen under the same lock, so an invalidateAll on another
            // thread cannot slip in between them and be lost.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction, and after any invalidateAll, until executeBindings runs.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets only flag 1, since no expressions exist, then asks the framework to schedule
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
