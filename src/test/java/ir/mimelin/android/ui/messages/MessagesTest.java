/*
 * Drives the messages tab under Robolectric against the shared test server. Each test logs a fresh
 * user in through ProfileTestSupport, seeds messages on the server, then starts MainActivity or
 * ShowMessageActivity and checks what the views show. Server state is read back through the app's
 * own DataManager with blocking calls, so the asserts see the server after the screen's requests
 * have run. Most view checks idle the main looper first, because list rows, tab switches and badge
 * updates are queued there. openTab and pull are public and are reused by the profile tab's tests.
 */
package ir.mimelin.android.ui.messages;

import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.Screens.waitFor;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.SERVER;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.login;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import ir.mimelin.android.R;
import ir.mimelin.android.data.remote.model.MessagesResponse;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.messages.view.ShowMessageActivity;
import ir.mimelin.android.util.LoggedInMode;

/** The messages tab: the list, reading one, the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * login resets the server first, so each test starts with this user and no messages.
     */
    private static final String PHONE = "09121200001";

    /** The main screen as the app starts it, with this tab selected. */
    public static MainActivity openTab(int tab) {
        // Selecting the item in code replaces a tap on the bottom bar. The idle then runs whatever
        // the selection queued on the main looper before the activity is returned.
        MainActivity a = start(MainActivity.class, new Intent());
        ((BottomNavigationView) a.findViewById(R.id.mBottomNavigation)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** A pull on the list, as the finger's gesture ends. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reaches the private listener by reflection and calls onRefresh directly, so the refresh
        // runs without the layout's touch handling. getDeclaredField throws NoSuchFieldException
        // if the field is absent.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static List<MessagesResponse.Message> onServer() {
        // Blocks for the first emission, so the list is what the server holds at this moment, in
        // the order the app receives it.
        return dataManager().getMessages().blockingFirst().getData().getMessages();
    }

    private static int newMark(RecyclerView rv, int position) {
        // Idles first so the adapter's latest changes are bound. findViewByPosition returns null
        // for a row that is not laid out, which would fail here with a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.tvNew).getVisibility();
    }

    @Test
    public void theListMarksUnreadOnesAndOpeningOneMarksItRead() throws Exception {
        login(PHONE, "secret");
        SERVER.addMessage(PHONE, "قدیمی", "خوانده شده");
        SERVER.addMessage(PHONE, "تازه", "خوانده نشده");
        // Fetching one message by id marks it read on the server. The list comes newest first, as
        // the later asserts show: index 1 is the first message added, so only the second stays
        // unread.
        dataManager().getMessage(onServer().get(1).getIdentifier()).blockingFirst();

        MainActivity a = openTab(R.id.messages);
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Row 0 is the newest and still unread, so its new mark shows. Row 1 was read above, so
        // its mark is gone.
        assertEquals(View.VISIBLE, newMark(rv, 0));
        assertEquals(View.GONE, newMark(rv, 1));

        // A real touch sequence on the row rather than performClick, so the adapter's own item
        // handling receives it.
        tap(rv, 0);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowMessageActivity.class.getName(), opened.getComponent().getClassName());
        // The opened screen gets the whole message as a serializable extra under extra_message,
        // not just its id.
        assertEquals("تازه", ((MessagesResponse.Message) opened.getSerializableExtra("extra_message")).getTitle());
        // Opening the message also clears its mark in the list. waitFor lets the request and the
        // list update finish, and the server check confirms the read state was stored there.
        waitFor(() -> newMark(rv, 0) == View.GONE);
        assertTrue(onServer().get(0).isRead());
    }

    @Test
    public void theTabShowsTheUnreadCountUntilItOpens() throws Exception {
        login(PHONE, "secret");
        SERVER.addMessage(PHONE, "یک", "متن");
        SERVER.addMessage(PHONE, "دو", "متن");
        MainActivity a = start(MainActivity.class, new Intent());
        // The badge view may not exist until the count arrives, hence the null check before
        // reading it. Two unread messages give the text 2.
        waitFor(() -> a.findViewById(R.id.tvBadgeText) != null && "2".equals(((TextView) a.findViewById(R.id.tvBadgeText)).getText().toString()));

        ((BottomNavigationView) a.findViewById(R.id.mBottomNavigation)).setSelectedItemId(R.id.messages);
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the tab clears the badge to empty text rather than showing 0.
        assertEquals("", ((TextView) a.findViewById(R.id.tvBadgeText)).getText().toString());
    }

    @Test
    public void aMessageShowsItsTitleTimeAndBodyWithLinks() throws Exception {
        login(PHONE, "secret");
        SERVER.addMessage(PHONE, "قرعه‌کشی", "جزئیات در https://company.example/news");
        MessagesResponse.Message m = onServer().get(0);

        ShowMessageActivity a = start(ShowMessageActivity.class, new Intent().putExtra("extra_message", m));
        assertEquals("قرعه‌کشی", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        // The time is compared with the model's own formatting, so the test holds whatever format
        // that method uses.
        assertEquals(m.getFormattedTime(), ((TextView) a.findViewById(R.id.tvTime)).getText().toString());
        TextView body = a.findViewById(R.id.tvDescription);
        // The plain URL in the body becomes a clickable URLSpan. links[0] is the first span found
        // over the body's whole length.
        URLSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class);
        assertEquals("https://company.example/news", links[0].getURL());
    }

    /** A pull fetches the list anew; a guest gets the empty list without asking the server. */
    @Test
    public void aPullFetchesAgainAndAGuestGetsTheEmptyState() throws Exception {
        login(PHONE, "secret");
        MainActivity a = openTab(R.id.messages);
        RecyclerView rv = a.findViewById(R.id.rv);
        // login reset the server, so the first load finds no messages and shows the empty state.
        waitFor(() -> a.findViewById(R.id.emptyState).getVisibility() == View.VISIBLE);
        SERVER.addMessage(PHONE, "تازه", "متن");
        // The message was added after the first load, so only a new fetch can bring it into the
        // list.
        pull(a.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.emptyState).getVisibility());
        // The refresh indicator is off again once the fetch ends.
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        dataManager().setLoggedInMode(LoggedInMode.LOGGED_IN_MODE_GUEST);
        // The message added above is still on the server, so zero rows here shows the guest's list
        // did not come from it.
        MainActivity guest = openTab(R.id.messages);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.emptyState).getVisibility());
        assertEquals(0, ((RecyclerView) guest.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
