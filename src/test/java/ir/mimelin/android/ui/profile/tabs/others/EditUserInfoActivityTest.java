/*
 * Checks the name-editing screen. A valid name goes to the server and into the cached profile, and
 * the screen closes. An empty name shows a snackbar. Resubmitting the current name sends nothing.
 */
package ir.mimelin.android.ui.profile.tabs.others;

import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.later;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.login;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.refreshProfile;
import static ir.mimelin.android.Screens.snackbarText;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.mimelin.android.R;
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;
import ir.mimelin.android.widget.CustomEditText;

/** Editing the name, as the others tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    /**
     * Reads the name from the server's copy of the user, while dataManager().getUserInfo() gives
     * the cached one.
     */
    private static String serverName() {
        return dataManager().getUserInfo2().blockingFirst().getUser().getName();
    }

    @Test
    public void theNameIsSavedOnTheServerAndInTheCacheAndTheScreenCloses() throws Exception {
        login("09121000101", "secret");
        EditUserInfoActivity a = start(EditUserInfoActivity.class, new Intent());
        // The phone field is prefilled with the logged-in number.
        assertEquals("09121000101", ((CustomEditText) a.findViewById(R.id.etPhone)).getText());
        ((CustomEditText) a.findViewById(R.id.etFullname)).setText("سارا");
        a.findViewById(R.id.btnSubmit).performClick();
        // The cache is awaited first. The server is checked after, and both must hold the new
        // name.
        waitFor(() -> "سارا".equals(dataManager().getUserInfo().getName()));
        assertEquals("سارا", serverName());
        later(2000);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEmptyNameShowsItsErrorAndAnUnchangedOneSendsNothing() throws Exception {
        login("09121000102", "secret");
        EditUserInfoActivity a = start(EditUserInfoActivity.class, new Intent());
        // With no name entered, the error comes as a snackbar with enter_fullname, not as a field
        // error.
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals(a.getString(R.string.enter_fullname), snackbarText(a));

        dataManager().updateUserInfo(java.util.Collections.singletonMap("name", "رضا")).blockingFirst();
        // The profile is refreshed after the server update, so the new screen prefills "رضا".
        refreshProfile();
        EditUserInfoActivity b = start(EditUserInfoActivity.class, new Intent());
        assertEquals("رضا", ((CustomEditText) b.findViewById(R.id.etFullname)).getText());
        // Resubmitting the unchanged name produces no snackbar within 2500 ms, and the screen
        // stays open, so no request was made.
        b.findViewById(R.id.btnSubmit).performClick();
        later(2500);
        assertNull(snackbarText(b));
        assertFalse(b.isFinishing());
    }
}
