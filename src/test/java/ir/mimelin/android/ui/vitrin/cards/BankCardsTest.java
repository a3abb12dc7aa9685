/*
 * Tests the bank card screens backed by local storage through DataManager, seeding with insertCard
 * and reading back with getCards(mine). In CardsListActivity, tab 2 lists own cards and tab 1
 * lists others' cards. AddCardActivity is started directly with the intents the list would send.
 * Helpers from Screens and CardsScreens start activities, run queued work with later, tap rows,
 * pick menu items and confirm dialogs. When a test adds a card through the list, it passes the
 * form's result back to the list with receiveResult itself.
 */
package ir.mimelin.android.ui.vitrin.cards;

import static ir.mimelin.android.Screens.*;
import static ir.mimelin.android.ui.vitrin.cards.CardsScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.database.bank.card.BankCard;
import ir.mimelin.android.data.remote.model.UserProfile;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bank cards kept on the phone (Room): list, add, edit, delete, share, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {
    private DataManager dm;

    @Before
    public void setUp() {
        // Each test logs in first and keeps the DataManager for seeding and checking cards.
        loginAs("09121112233");
        dm = dataManager();
    }

    /**
     * Every card gets the bank name "melli". The flag passed as mine is set as selected, which is
     * what places a card in the own or the others' tab.
     */
    private static BankCard card(String number, String owner, boolean mine) {
        BankCard c = new BankCard();
        c.setCardNumber(number);
        c.setBankName("melli");
        c.setHolderName(owner);
        c.setSelected(mine);
        return c;
    }

    /** The cards list as the services home opens it. */
    private CardsListActivity openList() {
        CardsListActivity activity = start(CardsListActivity.class, new Intent().putExtra("param_title", R.string.cards_list));
        // later(0) is called before returning, so that work queued at start has run before the
        // tabs are read.
        later(0);
        return activity;
    }

    private static RecyclerView list(CardsListActivity activity, int tab) {
        return ((CardsFragment) activity.getFragment(tab)).getView().findViewById(R.id.rv);
    }

    private static String rowNumber(RecyclerView rv, int position) {
        // findViewByPosition gives a view only for rows that are laid out, so callers read
        // positions that are on screen.
        return ((TextView) rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_number)).getText().toString();
    }

    /** The add form as the list's add button (or its edit menu) opens it. */
    private static AddCardActivity addForm(Intent intent) {
        return start(AddCardActivity.class, intent);
    }

    private static void saveAndWait(AddCardActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btnSubmit).performClick();
        // Saving does not finish at once, so each poll advances later(100) before checking whether
        // the form has closed.
        waitFor(() -> { later(100); return activity.isFinishing(); });
    }

    @Test
    public void listsOwnAndOthersCardsInTheirTabs() throws Exception {
        dm.insertCard(card("6037991111111111", "Ali", true));
        dm.insertCard(card("6037992222222222", "Reza", false));

        CardsListActivity activity = openList();

        RecyclerView own = list(activity, 2), others = list(activity, 1);
        assertEquals(1, own.getAdapter().getItemCount());
        assertEquals(1, others.getAdapter().getItemCount());
        assertEquals("6037991111111111", rowNumber(own, 0));
        assertEquals("6037992222222222", rowNumber(others, 0));
    }

    @Test
    public void aWidgetOpensItsCardsTab() throws Exception {
        BankCard other = card("6037992222222222", "Reza", false);
        dm.insertCard(other);
        Intent fromWidget = new Intent("widget_click").putExtra("extra_id", other.getUuid()).putExtra("extra_position", 1);

        CardsListActivity activity = start(CardsListActivity.class, fromWidget);

        // The widget intent must switch the pager to tab 1 as the screen starts.
        assertEquals(1, activity.tabedView.mViewPager.getCurrentItem());
        assertEquals("6037992222222222", rowNumber(list(activity, 1), 0));
    }

    @Test
    public void addsAnOwnCardWithItsBankFromTheNumber() throws Exception {
        UserProfile profile = new UserProfile();
        profile.setName("Sara Ahmadi");
        dm.setUserInfo(profile);
        CardsListActivity cards = openList();
        // The add button on the own-cards tab records an intent, and that same intent starts the
        // form.
        cards.getFragment(2).getView().findViewById(R.id.fab).performClick();
        Intent asked = shadowOf(cards).getNextStartedActivity();
        AddCardActivity activity = addForm(asked);

        // The owner name is prefilled from the stored profile.
        assertEquals("Sara Ahmadi", ((TextView) activity.findViewById(R.id.etOwnerName)).getText().toString());
        ((TextView) activity.findViewById(R.id.etCard)).setText("6104331234567890");
        // Typing the number alone fills in the bank label, and the bank is later stored as
        // "mellat".
        assertEquals("ملت", ((TextView) activity.findViewById(R.id.tvBankName)).getText().toString());
        ((TextView) activity.findViewById(R.id.etExpire)).setText("1226");
        // The digits 1226 are shown as 12/26 and saved as month "12" and year "26".
        assertEquals("12/26", ((TextView) activity.findViewById(R.id.etExpire)).getText().toString());
        saveAndWait(activity);
        shadowOf(cards).receiveResult(asked, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        later(0);

        assertEquals("6104331234567890", rowNumber(list(cards, 2), 0));
        List<BankCard> mine = dm.getCards(true);
        assertEquals(1, mine.size());
        assertEquals("mellat", mine.get(0).getBankName());
        assertEquals("Sara Ahmadi", mine.get(0).getHolderName());
        assertEquals("12", mine.get(0).getExpiryMonth());
        assertEquals("26", mine.get(0).getExpiryYear());
        assertTrue(dm.getCards(false).isEmpty());
    }

    @Test
    public void editsACardInPlace() throws Exception {
        BankCard old = card("6037991111111111", "Ali", false);
        dm.insertCard(old);
        Intent intent = new Intent()
                .putExtra("owns_the_card", false).putExtra("param_position", 0)
                .putExtra("param_object", old).setAction("action_edit");
        AddCardActivity activity = addForm(intent);

        ((TextView) activity.findViewById(R.id.etOwnerName)).setText("Ali Karimi");
        saveAndWait(activity);

        // The position comes back unchanged in the result intent.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("param_position", -1));
        List<BankCard> others = dm.getCards(false);
        assertEquals(1, others.size());
        // The same uuid and a single stored card show that the edit updated the record instead of
        // adding a second one.
        assertEquals(old.getUuid(), others.get(0).getUuid());
        assertEquals("Ali Karimi", others.get(0).getHolderName());
    }

    @Test
    public void deletesACardAfterConfirming() throws Exception {
        dm.insertCard(card("6037991111111111", "Ali", true));
        CardsListActivity activity = openList();
        RecyclerView own = list(activity, 2);

        tapRow(own, 0);
        // Menu item 3 deletes the card, and confirm() returns text that must name the card being
        // removed.
        pickMenuItem(3);
        assertTrue(confirm().contains("6037991111111111"));

        assertTrue(dm.getCards(true).isEmpty());
        assertEquals(0, own.getAdapter().getItemCount());
    }

    @Test
    public void sharesACard() throws Exception {
        dm.insertCard(card("6037991111111111", "Ali", false));
        CardsListActivity activity = openList();

        tapRow(list(activity, 1), 0);
        // Menu item 1 shares the card.
        pickMenuItem(1);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser, and the ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("6037991111111111"));
        assertTrue(text.contains("ملی"));
        assertTrue(text.contains("Ali"));
    }

    @Test
    public void theFormNamesWhatIsWrongAndSavesNothing() throws Exception {
        Intent intent = new Intent().putExtra("owns_the_card", true);
        AddCardActivity activity = addForm(intent);
        TextView number = activity.findViewById(R.id.etCard), owner = activity.findViewById(R.id.etOwnerName),
                expire = activity.findViewById(R.id.etExpire);

        // Each case breaks one rule while the earlier fields stay valid: an empty number, a
        // 12-digit number, a missing owner, a prefix that triggers bank_number_warnning, and a
        // partial expiry.
        String[][] cases = {
                {"", "Ali", "", activity.getString(R.string.enter_your_card_number)},
                {"603799111111", "Ali", "", activity.getString(R.string.incorrect_card_number)},
                {"6037991111111111", "", "", activity.getString(R.string.enter_card_owner_name)},
                {"1234561111111111", "Ali", "", activity.getString(R.string.bank_number_warnning)},
                {"6037991111111111", "Ali", "12/2", activity.getString(R.string.fill_expire_correctly)},
        };
        for (String[] c : cases) {
            number.setText(c[0]);
            owner.setText(c[1]);
            expire.setText(c[2]);
            activity.findViewById(R.id.btnSubmit).performClick();
            // The case's number serves as the assertion message. Every case must leave the form
            // open and store no own card.
            assertEquals(c[0], c[3], lastSnackbar(activity));
        }
        assertFalse(activity.isFinishing());
        assertTrue(dm.getCards(true).isEmpty());
    }
}
