/*
 * Robolectric tests open CharityActivity with the same title and position extras the Vitrin rows
 * use, against StubServer, which is reset before each test. signIn logs in, adds wallet credit
 * (toman times ten, giving rial) and caches the profile. start then waits until the pager has tabs
 * and the first fragment has a view. The tests cover a one-time donation through the payment
 * sheet, and creating, changing and cancelling a recurrent schedule. They also check the screen's
 * amount and credit validation. Results are read back from the server through DataManager's
 * getTransaction and getRecurrentCharitySchedules.
 */
package ir.mimelin.android.ui.vitrin.charity;

import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.Screens.snackbarText;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.remote.charity.RecurrentCharityUpdate;
import ir.mimelin.android.data.remote.charity.RecurrentPayment;
import ir.mimelin.android.data.transaction.Transaction;
import ir.mimelin.android.helper.RadioAdapter;
import ir.mimelin.android.ui.vitrin.charity.view.CharityActivity;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.ListItemView;
import stubserver.StubServer;

/** Charity, started as the Vitrin charity rows start it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CharityActivityTest {

    /**
     * A fixed number works for every test because the server is reset before each one.
     */
    private static final String PHONE = "09121230000";
    /**
     * ensureStarted returns the running server, so every test instance shares one server.
     */
    private final StubServer server = StubServer.ensureStarted();
    private DataManager dm;
    private CharityActivity activity;

    @Before
    public void setUp() {
        server.reset();
        dm = Screens.dataManager();
    }

    /** Signs in with this much wallet credit (toman) and keeps the profile, as the app does. */
    private void signIn(long creditToman) {
        Screens.loginAs(PHONE);
        // The server counts credit in rial: 10000 toman becomes 100000.
        server.addCredit(PHONE, creditToman * 10);
        // The profile is fetched and cached after login and credit, the same way the screen
        // expects to find it.
        dm.setUserInfo(dm.getUserInfo2().blockingFirst().getUser());
    }

    /** The screen as a Vitrin charity row starts it; the first tab's view once the tabs are in. */
    private View start(int title, int position) throws InterruptedException {
        // The tests pair R.string.charities with 0, sadaghe with 1 and ngo with 2; each pair opens
        // a different set of tabs.
        activity = Screens.start(CharityActivity.class,
                new Intent().putExtra("param_title", title).putExtra("param_position", position));
        // Tabs appear only once the charities arrive, so this polls both for a page and for the
        // first fragment's view.
        waitFor(() -> activity.mAdapter.getCount() > 0 && activity.getFragment(0).getView() != null);
        return activity.getFragment(0).getView();
    }

    private List<RecurrentPayment> schedules() {
        return dm.getRecurrentCharitySchedules().blockingFirst().getData().getRecurrentPayments();
    }

    /** The server's schedule for this charity, or null. */
    private RecurrentPayment schedule(String charityId) {
        // Matches on the schedule's transaction's charity id and returns the first match. It
        // returns null when no schedule is for that charity.
        for (RecurrentPayment p : schedules()) if (p.getTransaction().getCharity().getId().equals(charityId)) return p;
        return null;
    }

    private void assertOpensAddCredit(View button) {
        button.performClick();
        // The screen opened is checked by class name only.
        assertEquals("ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean shown(View tab, int id) {
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void donatesOnceThroughThePaymentPipeline() throws Exception {
        signIn(0);
        View tab = start(R.string.charities, 0);
        // The first tab's page title is the charity's full name, while tvTitle shows a shorter
        // label.
        assertEquals(2, activity.mAdapter.getCount());
        assertEquals("خیریه کودکان", activity.mAdapter.getPageTitle(0));
        assertEquals("کودکان", text(tab, R.id.tvTitle));

        // A preset fills the amount (toman); a typed amount equal to a preset selects that one; pay
        RecyclerView presets = tab.findViewById(R.id.rv);
        // The preset at adapter position 2 puts 2000 toman into the amount field.
        presets.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("2000", ((CustomEditText) tab.findViewById(R.id.etAmount)).getText());
        ((CustomEditText) tab.findViewById(R.id.etAmount)).setText("5000");
        // Typing 5000 toman selects the preset whose server value is 50000 rial, the same amount
        // times ten.
        assertEquals("50000", ((RadioAdapter) presets.getAdapter()).getSelectedItem().getServerValue());
        tab.findViewById(R.id.btnPay).performClick();

        // sheetWith waits for the payment sheet, which appears once the transaction exists. Only
        // then is lastTransaction read.
        View payOnline = sheetWith(R.id.btnPayInternet);
        String identifier = server.lastTransaction(PHONE);
        Transaction tx = dm.getTransaction(identifier).blockingFirst().getData().getTransactions().get(0);
        // The server holds the price in rial: 5000 toman is 50000.
        assertEquals("50000", tx.getPriceRial());
        assertTrue(tx.getPersianDescription().contains("خیریه کودکان"));
        payOnline.performClick();
        // Paying online opens a URL built from the server's base URL, "pay/" and the transaction
        // identifier.
        assertEquals(server.baseUrl() + "pay/" + identifier, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void givesRegularlyFromWalletCredit() throws Exception {
        // A schedule for charity 202 is created first, so the final count can show that cancelling
        // 201 leaves the other one in place.
        signIn(10000);
        RecurrentCharityUpdate other = new RecurrentCharityUpdate();
        other.setCharityId("202");
        other.setPeriod(1);
        other.setPriceRial(10000);
        dm.createRecurrentCharity(other).blockingFirst();
        View tab = start(R.string.sadaghe, 1);
        // Switching to regular giving shows the activation card and hides the one-time Pay button.
        tab.findViewById(R.id.livActiveContinuousPayment).performClick();
        assertTrue(shown(tab, R.id.cvActivation));
        assertFalse(shown(tab, R.id.btnPay));
        assertOpensAddCredit(tab.findViewById(R.id.btnAddCreditForActive));

        // 2,000 toman a week: the credit lasts 5 of them
        ((CustomEditText) tab.findViewById(R.id.etAmount)).setText("2000");
        tab.findViewById(R.id.rbPeriodWeekly).performClick();
        // 10000 toman of credit divided by 2000 toman a week lasts 5 weeks.
        assertTrue(text(tab, R.id.tvCurrentCreditForActive).contains("5 هفته"));
        tab.findViewById(R.id.btnActive).performClick();
        waitFor(() -> shown(tab, R.id.cvDisabling));
        RecurrentPayment saved = schedule("201");
        // Weekly is stored as period 7. The price is in rial (2000 × 10), with low-credit
        // notifications on and per-payment notifications off by default.
        assertEquals(7, saved.getPeriod());
        assertEquals(20000, saved.getPriceRial());
        assertTrue(saved.getNotifyOnLowCredit());
        assertFalse(saved.getNotifyOnPayment());
        assertTrue(text(tab, R.id.tvYourCharityIsActive).contains("هفتگی"));

        // The server keeps the schedules: each tab shows its own when the screen opens again
        View again = start(R.string.sadaghe, 1);
        assertTrue(shown(again, R.id.cvDisabling));
        assertFalse(shown(again, R.id.viewForPayment));
        assertTrue(text(again, R.id.tvYourCharityIsActive).contains("هفتگی"));

        // The two notification switches
        ListItemView eachPayment = again.findViewById(R.id.livNotifyAfterEachPayment);
        // Each switch is saved on the server. The test waits until the switch flips before reading
        // the schedule back.
        eachPayment.performClick();
        waitFor(eachPayment::isSwitchChecked);
        assertTrue(schedule("201").getNotifyOnPayment());
        ListItemView lowCredit = again.findViewById(R.id.livNotifyAfterOverCredit);
        lowCredit.performClick();
        waitFor(() -> !lowCredit.isSwitchChecked());
        assertFalse(schedule("201").getNotifyOnLowCredit());

        assertOpensAddCredit(again.findViewById(R.id.btnAddCreditWhenActive));

        // Off
        again.findViewById(R.id.btnDisable).performClick();
        // Disabling returns the tab to its payment view, and the server drops only charity 201's
        // schedule.
        waitFor(() -> shown(again, R.id.viewForPayment));
        assertFalse(shown(again, R.id.cvDisabling));
        assertNull(schedule("201"));
        assertEquals(1, schedules().size());
    }

    @Test
    public void noAmountOrNoDayOfCreditShowsItsErrorAndSendsNothing() throws Exception {
        // 1000 toman of credit, so 3000 a period cannot cover even one day.
        signIn(1000);
        View tab = start(R.string.ngo, 2);

        // No amount: the "-" placeholder counts as none, for paying once and for giving regularly
        tab.findViewById(R.id.btnPay).performClick();
        assertEquals(activity.getString(R.string.choose_price_please), snackbarText(activity));
        tab.findViewById(R.id.livActiveContinuousPayment).performClick();
        tab.findViewById(R.id.btnActive).performClick();
        assertEquals(activity.getString(R.string.choose_price_please), snackbarText(activity));

        // More than the credit: not one day
        ((CustomEditText) tab.findViewById(R.id.etAmount)).setText("3000");
        // The credit line shows zero days for an amount larger than the credit.
        assertTrue(text(tab, R.id.tvCurrentCreditForActive).contains(" 0 "));
        tab.findViewById(R.id.btnActive).performClick();
        assertEquals(activity.getString(R.string.credit_not_enough), snackbarText(activity));

        // No transaction and no schedule reached the server from any of the refused actions.
        assertNull(server.lastTransaction(PHONE));
        assertTrue(schedules().isEmpty());
    }
}
