/*
 * Checks the saved-numbers screen. It has a saved list that begins with the user's own number and
 * a recent list kept on the phone. Rows are driven through their menus: openMenu clicks a row's
 * icon, and menu picks an item. Deleting a saved row goes through the server, and deleting a
 * recent row is local. Editing starts the add-number form and applies the result it returns.
 */
package ir.mimelin.android.ui.profile.tabs.others;

import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.login;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.menu;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.refreshProfile;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.texts;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.remote.model.UserPhoneNumber;
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity;

/** Saved numbers, as the others tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class NumbersActivityTest {

    /** A row's menu opens from its left (operator) icon. */
    private static void openMenu(RecyclerView rv, int position) {
        // Idling the main looper lets the RecyclerView lay out its rows. Otherwise
        // findViewByPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) rv.getLayoutManager().findViewByPosition(position)).getChildAt(0).performClick();
    }

    @Test
    public void ownSavedAndRecentNumbersAreListedDeletedAndEdited() throws Exception {
        DataManager dm = login("09121000501", "secret");
        // Two favorites go on the server, and the refresh makes the profile the screen reads
        // include them. The recent number is stored on the phone only.
        dm.updateFavoriteNumber(new UserPhoneNumber("09351234567", "mobile", "irancell", "علی")).blockingFirst();
        dm.updateFavoriteNumber(new UserPhoneNumber("09121112233", "mobile", "mci", "رضا")).blockingFirst();
        refreshProfile();
        dm.addRecentNumber(new UserPhoneNumber("09201234567", "mobile", "rightel", ""));

        NumbersActivity a = start(NumbersActivity.class, new Intent());
        RecyclerView saved = a.findViewById(R.id.rvSaved), recent = a.findViewById(R.id.rvRecently);
        // Three saved rows: the user's own number (the "me" row at 0) plus two favorites.
        assertEquals(3, saved.getAdapter().getItemCount());
        assertEquals(1, recent.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(saved.getLayoutManager().findViewByPosition(0)).contains(a.getString(R.string.me)));

        // a saved number is deleted on the server
        openMenu(saved, 1);
        // Row 1 is the first favorite. Deleting it leaves two rows and one server favorite.
        menu(a, R.string.delete);
        waitFor(() -> saved.getAdapter().getItemCount() == 2);
        assertEquals(1, dm.getUserInfo2().blockingFirst().getUser().getFavoriteNumbers().size());

        // a recent one on the phone
        openMenu(recent, 0);
        // The recent delete needs no wait, because it changes local storage only.
        menu(a, R.string.delete);
        assertEquals(0, recent.getAdapter().getItemCount());
        assertTrue(dm.getUsedNumbers().getRecentNumbers().isEmpty());

        // an edit goes through the form; its result shows in the list
        openMenu(saved, 1);
        menu(a, R.string.edit);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals("action_edit", edit.getAction());
        // The position passed to the form is the row's adapter position, which counts the "me"
        // row. The result uses it to update that same row.
        assertEquals(1, edit.getIntExtra("param_position", -1));
        assertEquals("09121112233", ((UserPhoneNumber) edit.getSerializableExtra("param_object")).getPhoneNumber());
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent()
                .putExtra("param_object", new UserPhoneNumber("09121112233", "mobile", "mci", "رضا ن"))
                .putExtra("param_position", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(saved.getLayoutManager().findViewByPosition(1)).contains("رضا ن"));
    }
}
