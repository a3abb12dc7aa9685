/*
 * Starts `MainActivity` after saving a server session the way sign-in does, and checks it against
 * `StubServer`. It covers the four bottom tabs with their titles, toolbar icons and back order,
 * and the services home's rows and banner with the extras each target screen reads. It also covers
 * quick-access shortcuts, the update prompt and forced update, logging out and sending the push
 * id. Setup resets the server and takes `DataManager`, which the tests also use directly to create
 * server data and read stored settings. Small helpers walk the view tree to reach the toolbar, the
 * list rows and the last pop-up menu.
 */
package ir.mimelin.android.ui.main;

import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.Screens.waitFor;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import co.ronash.pushe.Pushe;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.model2.AppSettings;
import ir.mimelin.android.data.transaction.MobileTopUpTransactionRequest;
import ir.mimelin.android.data.transaction.Transaction;
import ir.mimelin.android.ui.main.view.ForceUpdateActivity;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.useful.models.ListItemModel;
import ir.mimelin.android.ui.vitrin.view.VitrinAdapter;
import ir.mimelin.android.util.LoggedInMode;
import stubserver.StubServer;

/** The main screen, started as the splash and sign-in screens start it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Logged in by most tests; it is also expected as the profile subtitle and as the banner
     * top-up's subscriber.
     */
    private static final String PHONE = "09121234567";
    private final StubServer server = StubServer.ensureStarted();
    private DataManager dm;

    @Before
    public void setUp() {
        server.reset();
        dm = Screens.dataManager();
    }

    /** Logs in on the server and the phone as sign-in does; returns the access token. */
    private String login(String phone) {
        // `newUser` registers the user and returns its token. Saving that as a server session with
        // the phone lets `MainActivity` start logged in without the auth screen.
        String token = server.newUser(phone, "secret");
        dm.saveSession(LoggedInMode.LOGGED_IN_MODE_SERVER, token, "", "Bearer");
        dm.setUserPhone(phone);
        return token;
    }

    private static MainActivity main() {
        MainActivity a = Screens.start(MainActivity.class, new Intent());
        // Idling after the start lets the first layout and posted work run before the test reads
        // any view.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String title(MainActivity a) {
        return ((TextView) a.findViewById(R.id.mToolbar).findViewById(R.id.tvTitle)).getText().toString();
    }

    private static ViewGroup icons(MainActivity a) {
        return a.findViewById(R.id.mToolbar).findViewById(R.id.iconsContainer);
    }

    private static void select(MainActivity a, int item) {
        ((BottomNavigationView) a.findViewById(R.id.mBottomNavigation)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView vitrin(MainActivity a) {
        // The services home is the fragment tagged "vitrin"; its list has the id `rv`.
        return a.getSupportFragmentManager().findFragmentByTag("vitrin").getView().findViewById(R.id.rv);
    }

    /** Taps row `row` of the services home's card `card`, and returns the intent it started. */
    private static Intent tapRow(MainActivity a, int card, int row) {
        RecyclerView rv = vitrin(a);
        // Scrolls first because `findViewByPosition` returns null for a position that isn't laid
        // out.
        rv.scrollToPosition(card);
        shadowOf(Looper.getMainLooper()).idle();
        // The card's first child holds its rows, and child 0 comes before them, so row n is child
        // n + 1.
        ViewGroup rows = (ViewGroup) ((ViewGroup) rv.getLayoutManager().findViewByPosition(card)).getChildAt(0);
        rows.getChildAt(row + 1).performClick();
        // Returns the next started intent, or null if the tap started nothing; reading it removes
        // it from the queue.
        return shadowOf(a).getNextStartedActivity();
    }

    private static List<ListItemModel> quickAccess(MainActivity a) {
        // Adapter item 0 is the quick-access card, counted as card 0 by `tapRow`.
        return ((VitrinAdapter) vitrin(a).getAdapter()).getItem(0).getItems();
    }

    private static String badge(MainActivity a) {
        TextView t = a.findViewById(R.id.tvBadgeText);
        // Null when the badge view isn't in the current layout.
        return t == null ? null : t.getText().toString();
    }

    /** Picks the item with this title on the pop-up menu shown last. */
    private static void clickPopupItem(MainActivity a, int title) {
        // A pop-up menu is shown in a window of its own, so its list is searched in the last view
        // added to the window manager rather than in the activity.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        ListView list = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (a.getString(title).equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                // `performItemClick` goes through the list's item listener as a tap would; the row
                // view is built fresh from the adapter.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                return;
            }
        // Reached only when no item has the wanted title.
        fail("no menu item");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void theFourTabsSwitchWithTheirTitlesAndBackReturnsThroughThem() {
        login(PHONE);
        MainActivity a = main();
        assertEquals(a.getString(R.string.vitrin), title(a));
        // The services home has no toolbar icons. Transactions shows one, tagged with the filter
        // drawable, and profile shows two.
        assertEquals(0, icons(a).getChildCount());

        select(a, R.id.transactions);
        assertEquals(a.getString(R.string.transactions), title(a));
        assertEquals(R.drawable.ic_filter_24, icons(a).getChildAt(0).getTag());
        select(a, R.id.messages);
        assertEquals(a.getString(R.string.messages), title(a));
        assertEquals(0, icons(a).getChildCount());
        select(a, R.id.profile);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("profile"));
        // The profile subtitle shows the phone saved at login.
        assertEquals(PHONE, ((TextView) a.findViewById(R.id.tvSubtitle)).getText().toString());
        assertEquals(2, icons(a).getChildCount());

        BottomNavigationView nav = a.findViewById(R.id.mBottomNavigation);
        // Back retraces the tabs in the reverse order they were visited. Only on the services home
        // does back finish the activity.
        int[] back = {R.id.messages, R.id.transactions, R.id.vitrin};
        int[] titles = {R.string.messages, R.string.transactions, R.string.vitrin};
        for (int i = 0; i < back.length; i++) {
            a.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(back[i], nav.getSelectedItemId());
            assertEquals(a.getString(titles[i]), title(a));
        }
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theServicesHomeOpensEachScreenWithTheExtrasItReads() {
        login(PHONE);
        MainActivity a = main();

        // Cards count from the quick-access card at 0, and each target is checked by class name
        // plus the extras it reads.
        Intent direct = tapRow(a, 1, 0);
        assertEquals("ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity", direct.getComponent().getClassName());
        assertEquals(2, direct.getIntExtra("param_position", -1));
        assertEquals(R.string.charging_and_mobile_internet, direct.getIntExtra("param_title", 0));
        Intent cards = tapRow(a, 2, 1);
        assertEquals("ir.mimelin.android.ui.vitrin.cards.CardsListActivity", cards.getComponent().getClassName());
        assertEquals(R.string.cards_list, cards.getIntExtra("param_title", 0));
        Intent bill = tapRow(a, 3, 0);
        assertEquals("ir.mimelin.android.ui.vitrin.bill.PayingTheBillActivity", bill.getComponent().getClassName());
        assertEquals(1, bill.getIntExtra("param_position", -1));
        Intent sadaghe = tapRow(a, 5, 0);
        assertEquals("ir.mimelin.android.ui.vitrin.charity.view.CharityActivity", sadaghe.getComponent().getClassName());
        assertEquals(R.string.sadaghe, sadaghe.getIntExtra("param_title", 0));
        // The card at position 4 opens a link rather than one of the app's screens.
        assertEquals("https://tickets.example/fly", tapRow(a, 4, 0).getDataString());

        // the banner shown first (the loop's second slide): a direct top-up of 100,000 toman for the user's own number
        RecyclerView slides = (RecyclerView) ((ViewGroup) a.findViewById(R.id.slider)).getChildAt(0);
        // The slide must already be laid out for its view holder to exist; position 2 is the slide
        // on screen at start.
        slides.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent special = shadowOf(a).getNextStartedActivity();
        assertEquals("ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity", special.getComponent().getClassName());
        // The request travels in the intent as a serialized extra; its price is in rials.
        MobileTopUpTransactionRequest request = (MobileTopUpTransactionRequest) special.getSerializableExtra("param_request");
        assertTrue(request.getDirect());
        assertEquals("1000000", request.getPriceRial());
        assertEquals(PHONE, request.getSubscriber().getPhoneNumber());
        assertEquals(2, special.getIntExtra("param_position", -1));
        assertEquals(R.string.special_7030, special.getIntExtra("param_title", 0));
        assertEquals(R.style.AppTheme_YellowOrange, special.getIntExtra("param_theme", 0));
    }

    @Test
    public void quickAccessShowsAtMostThreeServerShortcutsOrTheGuideRow() throws Exception {
        login(PHONE);
        MainActivity a = main();
        // A new user has no shortcuts, so quick access holds only the guide row. Tapping it opens
        // the sheet that explains shortcuts.
        waitFor(() -> quickAccess(a).size() == 1);
        assertEquals(Integer.valueOf(R.string.add_shortcut_guide), quickAccess(a).get(0).getTitleRes());
        tapRow(a, 0, 0);
        assertEquals(a.getString(R.string.shortcuts_explain),
                ((TextView) sheetWith(R.id.btnDone).getRootView().findViewById(R.id.tvMessage)).getText().toString());

        // Four direct top-ups of 10,000 to 40,000 rials each become a shortcut, so the server
        // holds four while quick access shows three.
        for (int price = 10000; price <= 40000; price += 10000) {
            Map<String, String> topUp = new HashMap<>();
            topUp.put("operator", "mci");
            topUp.put("priceRial", String.valueOf(price));
            topUp.put("isdirect", "true");
            topUp.put("type", "normal");
            topUp.put("mobile", PHONE);
            // `blockingFirst` keeps the order: the payment finishes before its identifier is
            // turned into a shortcut.
            dm.addShortcut(dm.payMobileTopup(topUp).blockingFirst().getData().getIdentifier()).blockingFirst();
        }
        // A new activity is started so the home loads the shortcuts again.
        MainActivity again = main();
        waitFor(() -> quickAccess(again).size() == 3);
        Transaction third = dm.getShortcuts().blockingFirst().getData().getShortcuts().get(2);
        // The third server shortcut is the third row, so rows keep the server's order.
        assertEquals(third.getDisplayTitle(), quickAccess(again).get(2).getTitle());

        // a shortcut's row shows its transaction's sheet, which repeats it; the shortcut stays
        tapRow(again, 0, 2);
        assertTrue(texts(sheetWith(R.id.llDetailContainer)).contains(third.getInternalTrackingNumber()));
        sheetWith(R.id.ll_repeat).performClick();
        sheetWith(R.id.btnPayInternet);
        // Repeating a shortcut's transaction opens the payment sheet but adds no shortcut, so the
        // server still holds four.
        assertEquals(4, dm.getShortcuts().blockingFirst().getData().getShortcuts().size());
    }

    @Test
    public void anUpdateShowsTheDialogTwiceThenOnlyTheBadge() throws Exception {
        // The server reports versions that make the app offer an optional update.
        server.setVersions(227, 200);
        login(PHONE);
        // On each of the first two starts the update sheet opens. "Not now" closes it, the badge
        // shows 1, and the stored count equals the start number.
        for (int shown = 1; shown <= 2; shown++) {
            MainActivity a = main();
            sheetWith(R.id.btnNotNow).performClick();
            assertEquals("1", badge(a));
            assertEquals(shown, dm.getSetting().getCountUpdatePopupDialog());
        }
        // On the third start no dialog opens, since only two were ever shown, yet the badge still
        // appears.
        MainActivity third = main();
        waitFor(() -> "1".equals(badge(third)));
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // the dialog's update button opens the store's link
        dm.setSetting(new AppSettings());
        // A fresh `AppSettings` resets the count, so the dialog shows once more and its update
        // button can be tapped.
        MainActivity a = main();
        sheetWith(R.id.btnUpdate).performClick();
        assertEquals("market://details?id=ir.mimelin.android", shadowOf(a).getNextStartedActivity().getDataString());

        // no update any more: the count starts again
        server.setVersions(226, 200);
        // With versions that offer no update, the stored count goes back to 0 and the update URL
        // to null.
        main();
        waitFor(() -> dm.getSetting().getCountUpdatePopupDialog() == 0 && dm.getSetting().getUpdateUrl() == null);
    }

    @Test
    public void aDeprecatedVersionGoesToTheForceUpdateScreenWhateverTheCount() throws Exception {
        // These versions make the current one deprecated. The count is set to 2, which on its own
        // would stop the prompt, to show it doesn't matter here.
        server.setVersions(300, 250);
        login(PHONE);
        AppSettings settings = dm.getSetting();
        settings.setCountUpdatePopupDialog(2);
        dm.setSetting(settings);
        MainActivity a = main();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent force = shadowOf(a).getNextStartedActivity();
        assertEquals(ForceUpdateActivity.class.getName(), force.getComponent().getClassName());
        // The forced-update screen replaces the task, so back can't return to the main screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, force.getFlags());

        ForceUpdateActivity screen = Screens.start(ForceUpdateActivity.class, force);
        screen.findViewById(R.id.btnUpdate).performClick();
        assertEquals("market://details?id=ir.mimelin.android", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void logOutEndsTheServerSessionClearsThePhoneAndReturnsToTheEntry() throws Exception {
        String token = login(PHONE);
        MainActivity a = main();
        select(a, R.id.profile);
        // The more icon is found by the drawable id in its tag.
        View more = icons(a).findViewWithTag(R.drawable.ic_more_24);
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickPopupItem(a, R.string.log_out);
        // Logging out finishes the activity, so polling `isFinishing` waits for the whole logout.
        waitFor(a::isFinishing);
        assertFalse(dm.isServerMode());
        assertEquals("", dm.getUserPhone());
        assertEquals("ir.mimelin.android.ui.splash.view.SplashActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Restores the old token locally to check that the server no longer accepts it; the
        // request must throw.
        dm.saveSession(LoggedInMode.LOGGED_IN_MODE_SERVER, token, "", "Bearer");
        try {
            dm.getUserInfo2().blockingFirst();
            fail("the server still knows the token");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void thePushIdGoesToTheServerOnce() throws Exception {
        login(PHONE);
        MainActivity a = main();
        // The id the push library gave this device; it must be non-null before waiting for it to
        // reach the server.
        String id = Pushe.getPusheId(a);
        assertNotNull(id);
        // The id must arrive in the server's push fields for this phone and also be stored
        // locally.
        waitFor(() -> id.equals(server.pushFields(PHONE).get("notificationId")));
        waitFor(() -> id.equals(dm.getNotificationId()));

        // the same phone, another account: the id was sent already
        login("09127654321");
        // The stored id already matches, so no second send is expected for the new account.
        main();
        // The sleep and idle give any send a chance to run before checking that nothing arrived.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.pushFields("09127654321").isEmpty());
    }
}
