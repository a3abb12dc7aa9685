/*
 * Exercises TransactionsFragment inside MainActivity against the shared StubServer. Each test
 * first resets the server and logs in through login(), then seeds transactions with DataManager
 * calls. It then opens the tab with openTab() and polls with waitFor until the adapter holds the
 * expected rows. shown() reads identifiers straight from TransactionsAdapter, scrollToEnd drives
 * paging by scrolling and idling the main looper, pull() fires the refresh listener by reflection,
 * and filter() taps through the filter sheet. Every openTab() call reassigns the activity, tab and
 * rv fields, so helpers that read those fields must run after it.
 */
package ir.mimelin.android.ui.transactions;

import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.Screens.loginAs;
import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.Screens.waitFor;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.tap;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.transaction.Transaction;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.transactions.view.TransactionsAdapter;
import ir.mimelin.android.ui.transactions.view.TransactionsFragment;
import ir.mimelin.android.util.LoggedInMode;
import stubserver.StubServer;

/** The transactions tab: history in pages, the filter sheet, a transaction's detail sheet. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTabTest {
    /**
     * A single server is shared by the whole class; login() calls reset() so that each test starts
     * from an empty server.
     */
    private static final StubServer SERVER = StubServer.ensureStarted();
    private static final String PHONE = "09121000801";

    private FragmentActivity activity;
    private TransactionsFragment tab;
    private RecyclerView rv;

    @Test
    public void historyComesInPagesOfTenAsTheListScrollsAndAPullReloadsIt() throws Exception {
        // 23 credits arrive in pages of 10, 10 and 3, so the list grows from 10 to 20 to 23 as it
        // is scrolled.
        List<String> made = addCredits(login(), 23);
        openTab();
        waitFor(() -> shown().size() >= 10);
        scrollToEnd(20);
        scrollToEnd(23);
        assertEquals(made, shown());
        assertEquals(23, rv.getAdapter().getItemCount()); // the short last page ends the list

        // addCredits returns its ids newest first, so get(0) is the one new id. After the pull the
        // list must shrink back to a single page of 10 with that id on top, which shows the reload
        // restarted at page one instead of appending.
        String newer = addCredits(dataManager(), 1).get(0);
        pull();
        waitFor(() -> shown().size() == 10 && shown().get(0).equals(newer));
    }

    @Test
    public void theFilterSheetReloadsTheListWithWhatItPicks() throws Exception {
        DataManager dm = login();
        List<String> credits = addCredits(dm, 4);
        // Only the second-newest credit is marked paid, so the success filter leaves just that
        // one. The top-up, made last, is the fifth row.
        SERVER.markPaid(credits.get(1));
        String topUp = pinTopUp(dm);
        openTab();
        waitFor(() -> shown().size() == 5);

        filter(R.id.rbSuccess);
        waitFor(() -> shown().equals(Collections.singletonList(credits.get(1))));
        // The second filter sets the status back to all and picks the charge category, so only the
        // top-up remains.
        filter(R.id.rbAll, R.string.charge_and_internet);
        waitFor(() -> shown().equals(Collections.singletonList(topUp)));
    }

    @Test
    public void aTransactionsSheetAddsItToQuickAccessRepeatsItAndCopiesARow() throws Exception {
        DataManager dm = login();
        String id = pinTopUp(dm);
        SERVER.markPaid(id);
        // The pin is read from the server's own record of the transaction, so the clipboard is
        // compared with what was issued and not with any on-screen text.
        String pin = dm.getTransaction(id).blockingFirst().getData().getTransactions().get(0).getInfo().getTopUp().getPin();
        openTab();
        waitFor(() -> shown().size() == 1);

        tap(rv, 0);
        ViewGroup rows = (ViewGroup) sheetWith(R.id.llDetailContainer);
        // Only the row whose texts include the charging-code label gets its copy icon clicked, so
        // the clipboard can only hold that row's value.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).contains(activity.getString(R.string.charging_code)))
                rows.getChildAt(i).findViewById(R.id.ivCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pin, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(rv, 0);
        sheetWith(R.id.ll_add_to_quick_access).performClick();
        // Adding to quick access completes asynchronously, so the shortcut list is polled until it
        // holds exactly one entry.
        waitFor(() -> dm.getShortcuts().blockingFirst().getData().getShortcuts().size() == 1);
        assertEquals(id, dm.getShortcuts().blockingFirst().getData().getShortcuts().get(0).getIdentifier());

        tap(rv, 0);
        sheetWith(R.id.ll_repeat).performClick();
        sheetWith(R.id.btnPayInternet); // the same top-up again, on its invoice
        // The repeat must create a new server transaction: the latest one for PHONE differs from
        // the repeated id.
        assertNotEquals(id, SERVER.lastTransaction(PHONE));
    }

    @Test
    public void aLoadMoreWhileAPageLoadsSkipsNoPageAndAFilterStartsAtPageOne() throws Exception {
        // 25 credits arrive in pages of 10, 10 and 5.
        List<String> made = addCredits(login(), 25);
        openTab();
        waitFor(() -> shown().size() >= 10);
        // Two back-to-back onLoadMore calls while page two loads must neither skip nor duplicate a
        // page. Getting all 25 ids in their order shows that each page arrived exactly once.
        tab.onLoadMore(); // the loading row shows again while the next page loads
        tab.onLoadMore();
        scrollToEnd(20);
        scrollToEnd(25);
        assertEquals(made, shown());

        // After paging through all 25 ids, applying a filter must show only the newest 10, which
        // is page one again.
        filter(R.id.rbFailed, R.string.add_credit_and_withdrawal);
        waitFor(() -> shown().equals(made.subList(0, 10)));
    }

    @Test
    public void aBillsSheetOffersNoRepeatAndAnUnpaidCardToCardOpensNone() throws Exception {
        DataManager dm = login();
        Map<String, String> bill = new HashMap<>();
        bill.put("billid", "1111111111");
        bill.put("paymentid", "1200000");
        // The bill is created before the card-to-card, so in newest-first order the card-to-card
        // is row 0 and the bill is row 1.
        dm.payUtilityBill(bill).blockingFirst();
        dm.payCardToCardBlind().blockingFirst();
        openTab();
        waitFor(() -> shown().size() == 2);

        tap(rv, 0);
        // Tapping the unpaid card-to-card row must open no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        tap(rv, 1);
        assertTrue(texts(sheetWith(R.id.llDetailContainer)).contains("1111111111"));
        assertEquals(View.GONE, sheetWith(R.id.ll_add_to_quick_access).getVisibility());
        assertEquals(View.GONE, sheetWith(R.id.ll_repeat).getVisibility());
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyStateAndAGuestAsksNothing() throws Exception {
        login();
        openTab();
        waitFor(() -> tab.getView().findViewById(R.id.emptyState).getVisibility() == View.VISIBLE);

        // A fresh token for the same phone gets one credit and is then stored as a guest session.
        // The tab must still list nothing and open no dialog.
        String token = SERVER.newUser(PHONE, "secret");
        addCredits(dataManager(), 1);
        dataManager().saveSession(LoggedInMode.LOGGED_IN_MODE_GUEST, token, "", "Bearer");
        openTab();
        waitFor(() -> tab.getView().findViewById(R.id.emptyState).getVisibility() == View.VISIBLE);
        // The sleep and looper idle give any late response time to arrive, so the zero count is
        // not read before a request could have finished.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ------------------------------------------------------------------ helpers

    private static DataManager login() {
        // The reset comes before loginAs, so the login and everything after it lands on an emptied
        // server.
        SERVER.reset();
        loginAs(PHONE);
        return dataManager();
    }

    /** n add-credit requests on the server; their ids newest first, as the list shows them. */
    private static List<String> addCredits(DataManager dm, int n) {
        List<String> ids = new ArrayList<>();
        // Each new id is inserted at index 0, so the list ends up newest first. The amounts start
        // at 1000 and rise by one per request.
        for (int i = 0; i < n; i++) ids.add(0, dm.addCredit(String.valueOf(1000 + i)).blockingFirst().getData().getIdentifier());
        return ids;
    }

    /**
     * Creates a top-up with operator "mci", price 20000 and isdirect false. The quick-access test
     * reads a pin from this transaction once it is paid.
     */
    private static String pinTopUp(DataManager dm) {
        Map<String, String> topUp = new HashMap<>();
        topUp.put("operator", "mci");
        topUp.put("priceRial", "20000");
        topUp.put("isdirect", "false");
        return dm.payMobileTopup(topUp).blockingFirst().getData().getIdentifier();
    }

    /** The main screen, started as the app starts it, on its transactions tab. */
    private void openTab() throws InterruptedException {
        // Starts a fresh MainActivity on every call. The fragment is added after the click, so the
        // test waits for its tag before casting it.
        activity = start(MainActivity.class, new Intent());
        activity.findViewById(R.id.transactions).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("transactions") != null);
        tab = (TransactionsFragment) activity.getSupportFragmentManager().findFragmentByTag("transactions");
        rv = tab.getView().findViewById(R.id.rv);
    }

    /** The identifiers of the transaction rows, top to bottom. */
    private List<String> shown() {
        TransactionsAdapter adapter = (TransactionsAdapter) rv.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Transaction t = adapter.getItem(i);
            // Items whose getStatus() is not 1 are skipped, so the returned list can be shorter
            // than getItemCount().
            if (t.getStatus() == 1) ids.add(t.getIdentifier());
        }
        return ids;
    }

    /** Scrolls to the list's end, where the loading row asks for the next page, until it holds this many. */
    private void scrollToEnd(int rows) throws InterruptedException {
        // Scrolls to the last adapter position, then idles the main looper for 50 ms so the scroll
        // and any page request it triggers can run before polling.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        waitFor(() -> shown().size() >= rows);
    }

    /** A pull on the list's top: the refresh layout calls its listener once the spinner settles. */
    private void pull() throws Exception {
        // mListener is a private SwipeRefreshLayout field. Calling its onRefresh directly starts
        // the fragment's reload without simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.getView().findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /** Opens the filter sheet, picks the status and the categories, and applies it. */
    private void filter(int status, int... categories) throws InterruptedException {
        // The filter button is looked up across the whole window by its tag, which is the drawable
        // resource id.
        activity.getWindow().getDecorView().findViewWithTag(R.drawable.ic_filter_24).performClick();
        sheetWith(status).performClick();
        ViewGroup rows = (ViewGroup) sheetWith(R.id.llDetailContainer);
        // Each category label is checked against every row, and every matching row is clicked.
        // Passing no categories therefore leaves the sheet's category choices untouched.
        for (int category : categories)
            for (int i = 0; i < rows.getChildCount(); i++)
                if (texts(rows.getChildAt(i)).contains(activity.getString(category))) rows.getChildAt(i).performClick();
        sheetWith(R.id.btnFilter).performClick();
    }
}
