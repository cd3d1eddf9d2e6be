/*
 * Shows category names in a RecyclerView and highlights one selected row. Binding shows the
 * selector view and white text for selectedPosition, and hides the selector with black text for
 * every other row. Tapping another row stores its position, rebinds all rows so the highlight
 * moves, and sends a local broadcast with action "category" that carries the row's category id. A
 * scroll listener attached in the constructor calls the load-more listener when the end of the
 * list comes near, then sets the loading flag.
 */
package app.crypto.bitslice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.funvid.status.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_EMPTY = 0;

    private Context context;
    private List<CategoryResponse.Category> categories = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;


    public CategoryAdapter(Context context, List<CategoryResponse.Category> categories, RecyclerView mRecyclerView) {
        this.context = context;
        this.categories = categories;

        // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, gets the
        // end-of-list listener. With any other layout manager onLoadMore is never called.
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
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Fires when the last visible row, even one only partly shown, is
                            // within visibleThreshold of the end. With 10 items and threshold 1 it
                            // fires at position 9, since 10 <= 9 + 1, but not at 8. When nothing
                            // is visible the position is -1, so an empty list also passes, as 0 <=
                            // 0.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem
                                    + visibleThreshold)) {
                                // End has been reached

                                if (loadMoreListener != null)
                                    loadMoreListener.onLoadMore();

                                // Once set, the flag skips the check on every later scroll.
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

    /**
     * Package-visible index of the highlighted row; it starts at the first row.
     */
    int selectedPosition = 0;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry reports the empty type, but onCreateViewHolder inflates the same category
        // row for every type.
        if (categories.get(position) == null) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Failures while binding, such as a null entry reaching getName, are printed, and the row
        // keeps whatever was set before the failure.
        try {
            if (holder instanceof CategoryHolder) {
                CategoryHolder categoryHolder = (CategoryHolder) holder;
                categoryHolder.titleView.setText(categories.get(position).getName());
                if (position == selectedPosition) {
                    categoryHolder.selectorView.setVisibility(View.VISIBLE);
                    categoryHolder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    categoryHolder.selectorView.setVisibility(View.INVISIBLE);
                    categoryHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
                }
                categoryHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured at bind time, and a click on the row that
                        // is already selected does nothing. notifyDataSetChanged rebinds every
                        // row, so the old row loses its highlight and the new one gains it.
                        if (position != selectedPosition) {
                            setSelectedPosition(position);
                            notifyDataSetChanged();
                            Intent intent = new Intent();
                            intent.setAction("category");
                            // Receivers registered with LocalBroadcastManager for the "category"
                            // action read the id from the "category_id" extra; only receivers in
                            // this app's process get it.
                            intent.putExtra("category_id", categories.get(position).getId());
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_category, parent, false);
        return new CategoryHolder(view);
    }

    class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        LinearLayout selectorView;
        RelativeLayout mainLayout;

        public CategoryHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.textView_title);
            selectorView = (LinearLayout) view.findViewById(R.id.lay_selector);
            mainLayout = (RelativeLayout) view.findViewById(R.id.lay_main);
        }

        @Override
        public void onClick(View v) {
            // Forwards the click with no parent AdapterView, the holder's current adapter position
            // and its item id.
            onItemClickListener.onItemClick(null, v, getAdapterPosition(), getItemId());
        }
    }


}
