/*
 * RecyclerView adapter that lists notifications, each row showing its text and its creation date
 * reformatted for display. It holds the caller's list directly, so row count and contents follow
 * that list. There is a single view type, NotificationViewHolder, which looks up its two TextViews
 * once per inflated row.
 */
package app.crypto.bitslice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.crypto.bitslice.NotificationResponse.Notification;

import com.funvid.status.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<Notification> items;

    public NotificationAdapter(Context context, ArrayList<Notification> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" pattern and rewrites it as "dd MMM yyyy": the time is
     * dropped and the month becomes a short name in the default locale. Text that fails to parse
     * gives an empty string.
     */
    public String formatDate(String date_string) {
        SimpleDateFormat format, format1;
        Date date;
        String formatted_date = "";
        try {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = format.parse(date_string);

            // Formatting the date to another format
            format1 = new SimpleDateFormat("dd MMM yyyy");
            formatted_date = format1.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted_date;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates NotificationViewHolder, so this check always passes
        // and just guards the cast.
        if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
            viewHolder.titleView.setText(items.get(position).getText());
            viewHolder.dateView.setText(formatDate(items.get(position).getCreatedDate()));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_notification, parent, false);
        return new NotificationViewHolder(view);
    }


    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, dateView;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_text);
            dateView = itemView.findViewById(R.id.tv_created_date);

        }
    }
}
