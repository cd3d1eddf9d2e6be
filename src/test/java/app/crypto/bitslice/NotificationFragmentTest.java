/*
 * Checks that NotificationFragment lists the notices the server holds for the signed-in user, each
 * with its text and date. The test first posts one call with code 10109, then reads the expected
 * list straight from the server with code 10112. It waits for the fragment's list to reach the
 * same count and compares its last row with the last entry.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.funvid.status.R;

import org.json.JSONArray;
import org.junit.Test;

public class NotificationFragmentTest extends ServerTestBase {

    @Test
    public void listsTheServersNoticesWithTheirDates() throws Exception {
        String token = signIn("notice-1", "Asha").getString("token");
        call("code", "10109", "token", token, "amount", "1", "title", "Video Bonus");
        JSONArray notices = call("code", "10112", "token", token).getJSONArray("data");

        NotificationFragment fragment = show(openMain(), new NotificationFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.list_notification);
        waitUntil("the notices", () -> list.getAdapter().getItemCount() == notices.length());
        // Lets layout bind the view holders before they are looked up by position.
        advance(20);
        int last = notices.length() - 1;
        TextView text = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tv_text);
        TextView date = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tv_created_date);
        assertEquals(notices.getJSONObject(last).getString("text"), text.getText().toString());
        // The expected date takes the yyyy-MM-dd prefix of created_date and reorders it as day,
        // month abbreviation and year, where the month number indexes months counting from 1.
        String[] day = notices.getJSONObject(last).getString("created_date").substring(0, 10).split("-");
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        assertEquals(day[2] + " " + months[Integer.parseInt(day[1]) - 1] + " " + day[0], date.getText().toString());
    }
}
