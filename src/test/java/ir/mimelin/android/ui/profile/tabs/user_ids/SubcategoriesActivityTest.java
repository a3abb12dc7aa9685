/*
 * Checks the invitee list for one referral id and for all deleted ids. The test signs up invitees
 * under an id, then waits on the adapter count while pages of ten load. Rows are counted as 6
 * header rows, the loaded invitees, and a loading row while more remain. It then deletes the id
 * through the popup menu and its confirmation sheet, and reopens the list in deleted-ids mode.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids;

import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.SERVER;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.later;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.login;
import static ir.mimelin.android.Screens.snackbarText;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.texts;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.remote.model.ReferralInvitesResponse;
import ir.mimelin.android.ui.profile.tabs.ProfileTestSupport;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity;

/** Invitees of one referral id and of the deleted ids, as the ids tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class SubcategoriesActivityTest {

    /** Users who sign up with the id. */
    private static void invite(DataManager dm, String id, int count) {
        // Invitee phones are "0935100" plus the zero-padded index, so i = 7 gives "09351000007".
        // Up to 10000 invitees keep them distinct and 11 digits long.
        for (int i = 0; i < count; i++)
            ProfileTestSupport.invite(dm, id, "0935100" + String.format("%04d", i));
    }

    /**
     * Takes the first invite group from either the live or the deleted ids' list. It is passed to
     * the screen as "extra_object".
     */
    private static ReferralInvitesResponse.Invite invite(DataManager dm, boolean deleted) {
        ReferralInvitesResponse.ReferralInvitesData data = dm.getInviteeList().blockingFirst().getData();
        return (deleted ? data.getInviteesForDeletedReferIds() : data.getInvitees()).get(0);
    }

    /**
     * Depth-first search for the first ListView under view, or null. Views that are not ViewGroups
     * end the loop at once.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    @Test
    public void theInviteesOfAnIdComeInPagesAndTheIdIsDeleted() throws Exception {
        DataManager dm = login("09121000801", "secret");
        dm.updateReferId("sara").blockingFirst();
        // 22 invitees load as pages of 10, 10 and 2.
        invite(dm, "sara", 22);

        SubcategoriesActivity a = start(SubcategoriesActivity.class, new Intent().putExtra("extra_object", invite(dm, false)));
        assertEquals("sara", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv);
        // 6 header rows (the two counts first), then 10 invitees and the loading row; the second page follows
        waitFor(() -> rv.getAdapter().getItemCount() == 6 + 10 + 1);
        // the loading row bound, and bound again before its page comes: no page is skipped
        a.loadMore();
        a.loadMore();
        // With two pages the count is 27, one page's worth more than the first, even though
        // loadMore ran twice.
        waitFor(() -> rv.getAdapter().getItemCount() == 6 + 20 + 1);
        // Position 26 is the loading row (6 + 20). Binding it fetches the last two invitees. With
        // no more pages the loading row goes, leaving 28.
        rv.scrollToPosition(26);
        waitFor(() -> rv.getAdapter().getItemCount() == 6 + 22);
        rv.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Scrolling back and idling lays out row 0 again, which must show invitees_count for 22.
        assertTrue(texts(rv.getLayoutManager().findViewByPosition(0)).contains(a.getString(R.string.invitees_count, 22)));

        a.findViewById(R.id.ivMore).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The ivMore menu opens as a popup window. Its first item must be delete_user_id, which
        // then needs the sheet's confirm button.
        ListView popup = listIn(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(a.getString(R.string.delete_user_id), ((MenuItem) popup.getAdapter().getItem(0)).getTitle().toString());
        popup.performItemClick(null, 0, 0);
        sheetWith(R.id.btnDone).performClick();
        waitFor(() -> a.getString(R.string.user_id_deleted).equals(snackbarText(a)));
        later(1500);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result flag tells the caller that this id was deleted.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("extra_is_deleted_this_id", false));

        // its invitees now count among the deleted ids'
        SubcategoriesActivity b = start(SubcategoriesActivity.class, new Intent().setAction("action_deleted_ids")
                .putExtra("extra_object", invite(dm, true)));
        // In "action_deleted_ids" mode the title is invitees_of_deleted_ids instead of an id.
        assertEquals(a.getString(R.string.invitees_of_deleted_ids), ((TextView) b.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView rvb = b.findViewById(R.id.rv);
        // The deleted id's 22 invitees now page the same way, first 10 plus the loading row.
        waitFor(() -> rvb.getAdapter().getItemCount() == 6 + 10 + 1);
    }
}
