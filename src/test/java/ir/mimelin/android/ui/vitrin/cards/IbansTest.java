/*
 * Robolectric tests drive the IBAN tab of CardsListActivity and the AddShebaActivity form,
 * checking results against the server behind DataManager. setUp logs in as a fresh phone number,
 * so every test starts with an account that has no IBANs. Tests that need existing data seed it
 * with dm.addIban before opening a screen. They then act through clicks, typed text and touches
 * (from CardsScreens), and finally read the stored list back through getUserInfo2. openIbanTab
 * caches the profile before starting the list, and saveAndWait keeps advancing the main looper
 * until the form closes itself.
 */
package ir.mimelin.android.ui.vitrin.cards;

import static ir.mimelin.android.Screens.*;
import static ir.mimelin.android.ui.vitrin.cards.CardsScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.remote.model.IbanAccount;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaActivity;
import ir.mimelin.android.widget.CustomEditText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's IBANs, kept on the server: list, add, edit, delete, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class IbansTest {
    // valid IBANs (mod 97) of Melli (017), Mellat (012) and of a bank code no bank has (099)
    private static final String MELLI = "IR050170000000123456789012";
    private static final String MELLAT = "IR900120000000987654321098";
    private static final String UNKNOWN_BANK = "IR030990000000123456789012";

    /**
     * Set in setUp only after loginAs, so every call through it acts for that test's user.
     */
    private DataManager dm;
    /**
     * Assigned by openIbanTab; addsAnIbanOnTheServer uses it to catch the form the list starts and
     * to hand the form's result back.
     */
    private CardsListActivity cards;

    @Before
    public void setUp() {
        // The remainder is zero-padded to seven digits, giving an eleven-digit number. For
        // example, a remainder of 42 yields "09120000042".
        loginAs(String.format("0912%07d", System.nanoTime() % 10000000)); // a new user: no IBANs yet
        dm = dataManager();
    }

    /**
     * Asks the server afresh each time, blocking on the first emission, so checks see what was
     * stored rather than what the screen shows.
     */
    private List<IbanAccount> serverIbans() {
        return dm.getUserInfo2().blockingFirst().getUser().getIbans();
    }

    /** The IBAN tab of the cards list, with the profile cached as the app keeps it. */
    private RecyclerView openIbanTab() {
        // The cache is written before the activity starts, so the list opens with any IBANs the
        // test seeded beforehand.
        dm.setUserInfo(dm.getUserInfo2().blockingFirst().getUser());
        cards = start(CardsListActivity.class, new Intent());
        cards.selectTab(0);
        // Runs the main-looper work that selecting the tab queued, so the fragment's view and list
        // exist before findViewById.
        later(0);
        return cards.getFragment(0).getView().findViewById(R.id.rv);
    }

    /**
     * Each poll advances the looper by 100 ms, which lets the form's delayed close run. Without
     * it, isFinishing would stay false.
     */
    private static void saveAndWait(AddShebaActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> { later(100); return activity.isFinishing(); });
    }

    /**
     * Digits are the IBAN without its "IR" prefix, as the tests pass substring(2). Null leaves the
     * number field as the intent set it.
     */
    private static AddShebaActivity form(Intent intent, String first, String last, String digits) {
        AddShebaActivity activity = start(AddShebaActivity.class, intent);
        ((CustomEditText) activity.findViewById(R.id.etFirstName)).setText(first);
        ((CustomEditText) activity.findViewById(R.id.etLastName)).setText(last);
        if (digits != null) ((TextView) activity.findViewById(R.id.etNumber)).setText(digits);
        return activity;
    }

    @Test
    public void listsTheUsersIbansWithBankAndOwner() throws Exception {
        dm.addIban(MELLI, "Ali", "Karimi", "melli").blockingFirst();
        RecyclerView rv = openIbanTab();

        // The row shows the bank's name, the first and last names joined by a space, and the full
        // IBAN including "IR".
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("ملی", ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("Ali Karimi", ((TextView) row.findViewById(R.id.tv_owner_name)).getText().toString());
        assertEquals(MELLI, ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void addsAnIbanOnTheServer() throws Exception {
        RecyclerView rv = openIbanTab();
        // The form is started by hand with the exact intent the list asked for, so it gets the
        // same extras as in the app.
        cards.getFragment(0).getView().findViewById(R.id.fab).performClick();
        Intent asked = shadowOf(cards).getNextStartedActivity();
        AddShebaActivity activity = form(asked, "Sara", "Ahmadi", MELLAT.substring(2));
        // The bank label follows from the typed digits alone: MELLAT's bank code 012 resolves
        // before anything is saved.
        assertEquals("ملت", ((TextView) activity.findViewById(R.id.tvBankName)).getText().toString());

        saveAndWait(activity);
        // Robolectric does not deliver a finished activity's result by itself. This passes the
        // form's result code and data to the list, and later(0) lets the list redraw.
        shadowOf(cards).receiveResult(asked, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        later(0);

        assertEquals(1, rv.getAdapter().getItemCount());
        List<IbanAccount> ibans = serverIbans();
        assertEquals(1, ibans.size());
        assertEquals(MELLAT, ibans.get(0).getIban());
        // The bank key is stored as "mellat" even though the form only received names and digits.
        assertEquals("mellat", ibans.get(0).getBank());
        assertEquals("Sara Ahmadi", ibans.get(0).getFullName());
    }

    @Test
    public void editsAnIbansOwner() throws Exception {
        // Built locally to match the entry seeded on the server. It is passed as param_object
        // along with the action_edit action.
        IbanAccount old = new IbanAccount(MELLI, "Ali", "Karimi", "melli");
        dm.addIban(MELLI, "Ali", "Karimi", "melli").blockingFirst();
        Intent intent = new Intent()
                .putExtra("param_position", 0).putExtra("param_object", old).setAction("action_edit");
        AddShebaActivity activity = start(AddShebaActivity.class, intent);
        // In edit mode the number field is disabled, so only the owner's names can change.
        assertFalse(activity.findViewById(R.id.etNumber).isEnabled());
        ((CustomEditText) activity.findViewById(R.id.etLastName)).setText("Rezaei");

        saveAndWait(activity);

        // The result carries param_position back to the list; the default of -1 would show up if
        // the extra were missing.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("param_position", -1));
        assertEquals("Ali Rezaei", serverIbans().get(0).getFullName());
    }

    @Test
    public void deletesAnIbanAfterConfirming() throws Exception {
        dm.addIban(MELLI, "Ali", "Karimi", "melli").blockingFirst();
        RecyclerView rv = openIbanTab();

        tapRow(rv, 0);
        // Index 2 is the third row of the menu sheet, in the order the screen adds them; that row
        // leads to the delete confirmation.
        pickMenuItem(2);
        assertTrue(confirm().contains(MELLI));
        // Deletion finishes asynchronously, so this waits for the adapter to empty before reading
        // the server.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);

        assertTrue(serverIbans().isEmpty());
    }

    @Test
    public void theFormNamesWhatIsWrongAndSendsNothing() throws Exception {
        // One empty intent is reused for every case, so each form opens in add mode.
        Intent intent = new Intent();
        // Each case holds the first name, last name, digits and expected message. The third case
        // changes MELLAT's final 8 to 9, so the mod 97 check fails. The fourth drops a digit,
        // leaving 23 instead of 24. The last passes the checksum but uses bank code 099.
        Object[][] cases = {
                {"", "Ahmadi", MELLAT.substring(2), R.string.input_first_name},
                {"Sara", "", MELLAT.substring(2), R.string.input_last_name},
                {"Sara", "Ahmadi", "900120000000987654321099", R.string.incorrect_sheba},
                {"Sara", "Ahmadi", "90012000000098765432109", R.string.incorrect_sheba},
                {"Sara", "Ahmadi", UNKNOWN_BANK.substring(2), R.string.not_found_sheba_bank},
        };
        for (Object[] c : cases) {
            AddShebaActivity activity = form(intent, (String) c[0], (String) c[1], (String) c[2]);
            activity.findViewById(R.id.btnSubmit).performClick();
            // The digits serve as the assertion message, so a failure names the case that broke.
            assertEquals((String) c[2], activity.getString((Integer) c[3]), lastSnackbar(activity));
            // A form that is not finishing has not saved; the empty server list afterwards
            // confirms that no case sent anything.
            assertFalse(activity.isFinishing());
        }
        assertTrue(serverIbans().isEmpty());
    }
}
