/*
 * Checks the profile tab of MainActivity and its inner credit, others and my-ids pages against the
 * shared test server. Each test logs a user in through ProfileTestSupport, which resets the server
 * and caches the profile. It then changes data through DataManager or the server and opens the tab
 * with MessagesTest.openTab. tab finds an inner page's view through the profile fragment's child
 * fragment manager after idling the main looper, and text reads one TextView under a root. The
 * asserts cover what the views show, what DataManager stored, and which activity or intent a click
 * started.
 */
package ir.mimelin.android.ui.profile;

import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.Screens.waitFor;
import static ir.mimelin.android.ui.messages.MessagesTest.openTab;
import static ir.mimelin.android.ui.messages.MessagesTest.pull;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.SERVER;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.invite;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.login;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.refreshProfile;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.helper.VerificationStatus;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.profile.tabs.credit.self.view.CreditFragment;
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;
import ir.mimelin.android.ui.profile.tabs.others.self.view.OthersFragment;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity;
import ir.mimelin.android.ui.profile.tabs.user_ids.self.view.UserIdsFragment;
import ir.mimelin.android.widget.ListItemView;

/** The profile tab: the toolbar's name and phone, and its credit, others and my-ids tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {
    private static final String PHONE = "09121300001";

    /** The view of the profile tab's inner tab of this kind. */
    private static View tab(MainActivity a, Class<? extends Fragment> kind) {
        // Idles first so the profile fragment and its child pages are attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first child fragment of the requested class. A missing profile fragment
        // fails with a NullPointerException; a missing page fails with the AssertionError below.
        for (Fragment f : a.getSupportFragmentManager().findFragmentByTag("profile").getChildFragmentManager().getFragments())
            if (kind.isInstance(f)) return f.getView();
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theToolbarShowsNameAndPhoneAndTheNameOpensItsEditor() throws Exception {
        DataManager dm = login(PHONE, "secret");
        // The name is saved through the server before the tab opens, so the tab's load can pick it
        // up.
        dm.updateUserInfo(Collections.singletonMap("name", "سارا")).blockingFirst();
        MainActivity a = openTab(R.id.profile);
        waitFor(() -> "سارا".equals(text(a.findViewById(R.id.mToolbar), R.id.tvTitle)));
        assertEquals(PHONE, text(a.findViewById(R.id.mToolbar), R.id.tvSubtitle));

        // Clicking the name area starts the editor for a result; both the target class and the
        // request code are checked.
        a.findViewById(R.id.textContainer).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EditUserInfoActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(15246, editor.requestCode);
    }

    @Test
    public void theCreditTabShowsCreditAndStatusAndRefreshesFromTheServer() throws Exception {
        SERVER.reset();
        login(PHONE, "secret");
        // The server keeps credit at ten times what the screen and the cached profile show, so the
        // 50000 added here reads as 5,000.
        SERVER.addCredit(PHONE, 50000);
        // The credit was added after login cached the profile, so the cache is refreshed again
        // before the tab opens.
        refreshProfile();
        MainActivity a = openTab(R.id.profile);
        View credit = tab(a, CreditFragment.class);
        assertTrue(text(credit, R.id.tvCurrentCredit).contains("5,000"));
        // A newly created user is unverified, so the documents row shows that status's label.
        assertTrue(texts(credit.findViewById(R.id.livDocuments)).contains(VerificationStatus.UNVERIFIED.getLabel()));

        SERVER.addCredit(PHONE, 100000);
        // A pull refetches the profile. 50000 plus 100000 makes 150000 on the server, which is
        // shown as 15,000 and stored as 15000 in the cached profile.
        pull(credit.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> text(credit, R.id.tvCurrentCredit).contains("15,000"));
        assertEquals(15000, dataManager().getUserInfo().getCredit().getCurrent());
    }

    @Test
    public void theOthersTabKeepsItsSwitchesAndItsRowsOpenScreensAndLinks() throws Exception {
        login(PHONE, "secret");
        MainActivity a = openTab(R.id.profile);
        View others = tab(a, OthersFragment.class);
        ListItemView browser = others.findViewById(R.id.livInAppBrowser), oneClick = others.findViewById(R.id.livPayWithOneClick);
        // For a new user the in-app browser starts on and pay-with-one-click off. One click on
        // each row flips its switch and saves the setting.
        assertTrue(browser.isSwitchChecked());
        browser.performClick();
        oneClick.performClick();
        assertFalse(dataManager().getSetting().getInAppBrowser());
        assertTrue(dataManager().getSetting().getPayWithCredit());

        // A new MainActivity reads the switches back from the stored settings, not from the first
        // screen's views.
        View again = tab(openTab(R.id.profile), OthersFragment.class);
        assertFalse(((ListItemView) again.findViewById(R.id.livInAppBrowser)).isSwitchChecked());
        assertTrue(((ListItemView) again.findViewById(R.id.livPayWithOneClick)).isSwitchChecked());

        others.findViewById(R.id.livShortcuts).performClick();
        // Each started activity is recorded on the activity that started it, so clicks on the
        // first screen's rows are reported through a.
        assertEquals(ShortcutsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the in-app browser is off: the link opens in the phone's own browser
        others.findViewById(R.id.livAbout).performClick();
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://company.example/about", link.getDataString());
    }

    @Test
    public void theIdsTabListsIdsWithTheirInviteesAndSharesOne() throws Exception {
        DataManager dm = login(PHONE, "secret");
        // Creating the id and then registering a second user under it gives that id one invitee.
        dm.updateReferId("sara").blockingFirst();
        invite(dm, "sara", "09121300002");
        MainActivity a = openTab(R.id.profile);
        RecyclerView rv = tab(a, UserIdsFragment.class).findViewById(R.id.rv);
        // Two rows: the id, and the add row below it.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("sara", text(row, R.id.tvId));
        // The invitee count is formatted through the app's own string resource, so a wording
        // change does not break the test.
        assertEquals(a.getString(R.string.invited_value, 1), text(row, R.id.tvInviteesCount));

        row.findViewById(R.id.btnShare).performClick();
        // Sharing starts a chooser, which carries the actual send intent in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text includes the referral link built from the id, and the id itself.
        assertEquals(a.getString(R.string.share_id_message, "https://app.example/r/sara", "sara"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Deleted ids with invitees get one row of their own, above the add row, with nothing to share. */
    @Test
    public void deletedIdsWithInviteesGetOneRowWithoutShare() throws Exception {
        DataManager dm = login(PHONE, "secret");
        dm.updateReferId("old").blockingFirst();
        invite(dm, "old", "09121300003");
        // Deleting the id after it gained an invitee leaves that invitee counted under deleted
        // ids.
        dm.deleteReferId("old").blockingFirst();
        MainActivity a = openTab(R.id.profile);
        RecyclerView rv = tab(a, UserIdsFragment.class).findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals(a.getString(R.string.invitees_of_deleted_ids), text(row, R.id.tvId));
        // INVISIBLE rather than GONE, so the row keeps the button's space but offers nothing to
        // share.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btnShare).getVisibility());
        // texts ends each TextView's text with a newline, so the add row's text is trimmed before
        // comparing.
        assertEquals(a.getString(R.string.create_new_user_id), texts(rv.getLayoutManager().findViewByPosition(1)).trim());
    }

    /** An update the handshake offers marks the others tab and shows its row. */
    @Test
    public void anOfferedUpdateMarksTheOthersTab() throws Exception {
        login(PHONE, "secret");
        // The versions are set before MainActivity starts, so the handshake made once it starts
        // offers an update.
        SERVER.setVersions(100000, 0);
        MainActivity a = start(MainActivity.class, new Intent());
        // The handshake is done once the setting holds an update URI; only then is the profile tab
        // selected.
        waitFor(() -> dataManager().getSetting().getUpdateUri() != null);
        ((BottomNavigationView) a.findViewById(R.id.mBottomNavigation)).setSelectedItemId(R.id.profile);
        View update = tab(a, OthersFragment.class).findViewById(R.id.livUpdate);
        TabLayout tabs = a.findViewById(R.id.tabs);
        // Tab 0 is the others page, and its custom label gains a trailing dot mark when an update
        // is offered.
        assertEquals(a.getString(R.string.others) + " ⬤", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals(View.VISIBLE, update.getVisibility());
        assertTrue(texts(update).contains(a.getString(R.string.new_version)));
    }
}
