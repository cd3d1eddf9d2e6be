/*
 * Checks the team screen on a three-user referral chain. TeamFragment lists ten levels with counts
 * and earnings, a level opens TeamLevelFragment with its members, and a failed request closes the
 * progress dialog and shows a toast. The chain is built on the server by signing each user up with
 * the previous user's id as code, before MainActivity opens for the first user.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.funvid.status.R;
import com.milavia.vid.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TeamFragmentTest extends ServerTestBase {

    /**
     * Advances looper time first so the pending layout binds the holder at that position.
     */
    private static String text(RecyclerView list, int position, int id) {
        advance(20);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void levelsListTheTreeAndALevelListsItsMembers() throws Exception {
        String leader = signIn("team-1", "Asha").getString("user_id");
        // The second user signs up under the leader and the third under the second, so the third
        // sits at level 2 of the leader's tree.
        String first = signUp("team-2", "Ravi", "code", leader).getString("user_id");
        String token = signUp("team-3", "Meena", "code", first).getString("token");
        // Amount 2 posted for the third user is expected to show as 2.00 in level 2's earning
        // column.
        call("code", "10109", "token", token, "amount", "2", "title", "Video Bonus");
        // The phone sent with code 10004 is the number the member row is later expected to show.
        call("code", "10004", "token", token, "phone", "9876500000", "code", first);

        MainActivity main = openMain();
        TeamFragment team = show(main, new TeamFragment());
        RecyclerView levels = team.getView().findViewById(R.id.list_team);
        // Ten rows are expected whatever the depth. Position 1 is level 2 with one member, and
        // position 2 is empty.
        waitUntil("ten levels", () -> levels.getAdapter().getItemCount() == 10);
        assertEquals("Level 2", text(levels, 1, R.id.textView_level_name));
        assertEquals("1", text(levels, 1, R.id.textView_total));
        assertEquals("2.00", text(levels, 1, R.id.textView_earn));
        assertEquals("0", text(levels, 2, R.id.textView_total));

        advance(20);
        // Clicking level 2 is expected to open TeamLevelFragment listing that one member.
        levels.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        TeamLevelFragment level = find(main, TeamLevelFragment.class);
        assertNotNull(level);
        RecyclerView members = level.getView().findViewById(R.id.list_team);
        waitUntil("the level's members", () -> members.getAdapter().getItemCount() == 1);
        assertEquals("Meena", text(members, 0, R.id.textView_name));
        assertEquals("9876500000", text(members, 0, R.id.textView_number));
        assertEquals("team-3@example.com", text(members, 0, R.id.textView_email));

        // After popping back, the team view's list is looked up again and must still show all ten
        // levels.
        main.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView again = team.getView().findViewById(R.id.list_team);
        idle(500);
        assertEquals(10, again.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRequestHidesTheProgressAndSaysSo() throws Exception {
        signIn("team-4", "Asha");
        MainActivity main = openMain();
        // Lets the activity's own startup requests finish while the server is up, so that only the
        // fragment's request fails.
        idle(500);
        server.stop();
        show(main, new TeamFragment());
        waitUntil("the failure toast", () -> ShadowToast.getLatestToast() != null);
        // The latest dialog is expected to be the progress dialog, which must now be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
