/*
 * Robolectric tests cover MobileNetAndChargeActivity's tabs, chosen with param_position: charge
 * code (0), internet package (1) and direct top-up (2). setUp resets StubServer, logs in and
 * stores the user's own number. Each test picks an operator, price or package and a phone number,
 * then presses Buy and waits for the payment sheet. It then reads the server's last transaction
 * for PHONE back through DataManager to check what was sent. tab waits for a fragment's view,
 * pickPrice idles the looper before tapping a grid child, and tapRow sends the down and up touches
 * the package list listens for.
 */
package ir.mimelin.android.ui.vitrin.phone;

import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.Screens.snackbarText;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.model2.AppSettings;
import ir.mimelin.android.data.remote.model.UserPhoneNumber;
import ir.mimelin.android.data.transaction.MobileTopUpTransactionRequest;
import ir.mimelin.android.data.transaction.Transaction;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity;
import ir.mimelin.android.widget.CustomEditText;
import stubserver.StubServer;

/** Charge codes, direct top-up and internet packages, started as their callers start them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MobileNetAndChargeActivityTest {

    private static final String PHONE = "09121234567";
    private final StubServer server = StubServer.ensureStarted();
    private DataManager dataManager;

    @Before
    public void setUp() {
        server.reset();
        Screens.loginAs(PHONE);
        dataManager = Screens.dataManager();
        // Storing the own number makes it the first phone suggestion and lets it be picked with
        // the "me" nickname.
        dataManager.setUserPhone(PHONE);
    }

    /** As a row of the services home starts it. */
    private static MobileNetAndChargeActivity startAt(int tab) {
        return Screens.start(MobileNetAndChargeActivity.class, new Intent()
                .putExtra("param_position", tab).putExtra("param_title", R.string.charging_and_mobile_internet));
    }

    private static View tab(MobileNetAndChargeActivity activity, int index) throws InterruptedException {
        // Fragments create their views after the activity starts, so this polls before returning
        // one.
        waitFor(() -> activity.getFragment(index).getView() != null);
        return activity.getFragment(index).getView();
    }

    private static void type(View tab, String phone) {
        ((CustomEditText) tab.findViewById(R.id.etPhone)).setText(phone);
    }

    /** Taps a choice in a grid of choices, once the grid has laid out its latest items. */
    private static void pickPrice(View tab, int listId, int index) {
        // Idling first runs any pending layout. getChildAt counts laid-out children, so the index
        // refers to what is currently on screen.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) tab.findViewById(listId)).getChildAt(index).performClick();
    }

    /** A tap on a list row, as the list's touch listener hears it. */
    private static void tapRow(RecyclerView list, int index) {
        // Uses the child index and a point one pixel inside the row's top-left corner. It does not
        // idle first, so callers wait for the rows themselves.
        View row = list.getChildAt(index);
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Transaction.TopUp lastTopUp() {
        String id = server.lastTransaction(PHONE);
        // Fails early with a clear assertion when no purchase reached the server, instead of a
        // null passed to getTransaction.
        assertNotNull(id);
        // Takes the top-up details of the first transaction returned for that id.
        return dataManager.getTransaction(id).blockingFirst().getData().getTransactions().get(0).getInfo().getTopUp();
    }

    @Test
    public void buysAChargeCode() throws Exception {
        MobileNetAndChargeActivity activity = startAt(0);
        View code = tab(activity, 0);
        code.findViewById(R.id.rbIrancellTransport).performClick();
        pickPrice(code, R.id.rv, 1);
        code.findViewById(R.id.btnBuy).performClick();

        TextView title = (TextView) sheetWith(R.id.btnPayInternet).getRootView().findViewById(R.id.tvTitle);
        // The sheet's title joins the charge-code label and the operator name with a single space.
        assertEquals(activity.getString(R.string.charging_code) + " " + activity.getString(R.string.operator_irancell), title.getText().toString());
        Transaction.TopUp topUp = lastTopUp();
        assertFalse(topUp.isDirect());
        // A charge code is not direct and is sent for the checked operator, Irancell.
        assertEquals("irancell", topUp.toRequest().getOperator());
    }

    @Test
    public void topsUpATypedNumberDirectly() throws Exception {
        AppSettings setting = dataManager.getSetting();
        // Paying from credit is turned on and plenty of credit is added, so the credit button
        // later completes the payment.
        setting.setPayWithCredit(true);
        dataManager.setSetting(setting);
        server.addCredit(PHONE, 10_000_000);
        View direct = tab(startAt(2), 2);
        type(direct, "09351234567");
        // The number tells its operator; that operator's own charge kinds are offered
        assertEquals(R.id.rbIrancellTransport, ((RadioGroup) direct.findViewById(R.id.rgOperator)).getCheckedRadioButtonId());
        // Irancell, found from the 0935 prefix, offers three charge kinds; index 1 is sent as
        // "amazing_irancell".
        assertEquals(3, ((RecyclerView) direct.findViewById(R.id.rvChargeType)).getAdapter().getItemCount());
        pickPrice(direct, R.id.rvChargeType, 1);
        pickPrice(direct, R.id.rvPrice, 2);
        direct.findViewById(R.id.btnBuy).performClick();

        sheetWith(R.id.btnPayInternet);
        Transaction.TopUp topUp = lastTopUp();
        assertTrue(topUp.isDirect());
        assertEquals("09351234567", topUp.getSimcardNumber());
        assertEquals("amazing_irancell", topUp.getType());
        // A number that stays with its own operator is sent with an empty transferredTo.
        assertEquals("", topUp.toRequest().getTransferredTo());

        // Paid, the number is kept among the recent ones the phone fields offer
        sheetWith(R.id.btnPayWithCredit).performClick();
        // Waiting for the result sheet ensures the payment finished before the recent numbers are
        // read.
        sheetWith(R.id.tvHeader);
        assertEquals("09351234567", dataManager.getUsedNumbers().getRecentNumbers().get(0).getPhoneNumber());
    }

    @Test
    public void topsUpTheOwnOrARecentNumberAndAPortedOne() throws Exception {
        // Added before the screen starts, so the field's suggestions include it.
        dataManager.addRecentNumber(new UserPhoneNumber("09201234567", "mobile", "", ""));
        MobileNetAndChargeActivity activity = startAt(2);
        View direct = tab(activity, 2);
        CustomEditText etPhone = direct.findViewById(R.id.etPhone);
        AutoCompleteTextView field = (AutoCompleteTextView) ((ViewGroup) etPhone).getChildAt(0);
        // The suggestions: the own number first, then the recent ones under their title, then "add new number"
        assertEquals(4, field.getAdapter().getCount());
        // Position 3 is "add new number", which starts the add-number screen for a result.
        field.getOnItemClickListener().onItemClick(null, null, 3, 3);
        assertEquals("ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity",
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Position 0 is the own number: it fills the field, carries the "me" nickname and checks
        // MCI from its 0912 prefix.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(PHONE, etPhone.getText());
        assertEquals(activity.getString(R.string.me), etPhone.getSelectedUserPhoneNumber().getNickname());
        assertEquals(R.id.rbMciTransport, ((RadioGroup) direct.findViewById(R.id.rgOperator)).getCheckedRadioButtonId());
        // Typing narrows them to the numbers that hold the text
        etPhone.setText("092");
        waitFor(() -> field.getAdapter().getCount() == 1);
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("09201234567", etPhone.getText());
        assertEquals(R.id.rbRightelTransport, ((RadioGroup) direct.findViewById(R.id.rgOperator)).getCheckedRadioButtonId());

        // Another operator checked: the number moved there
        direct.findViewById(R.id.rbMciTransport).performClick();
        pickPrice(direct, R.id.rvPrice, 0);
        direct.findViewById(R.id.btnBuy).performClick();
        sheetWith(R.id.btnPayInternet);
        MobileTopUpTransactionRequest sent = lastTopUp().toRequest();
        assertEquals("rightel", sent.getOperator());
        assertEquals("mci", sent.getTransferredTo());
        assertEquals("normal", sent.getChargeType());
    }

    @Test
    public void aHandedInRequestOpensWithItsValues() throws Exception {
        // Built in the test and passed as param_request, as a caller with a prepared top-up would
        // hand it in.
        MobileTopUpTransactionRequest request = new MobileTopUpTransactionRequest();
        request.setOperator("rightel");
        request.setChargeType("normal");
        request.setPriceRial("500000");
        request.setDirect(true);
        request.setSubscriber(new UserPhoneNumber("09211234567", "mobile", "", "من"));
        MobileNetAndChargeActivity activity = Screens.start(MobileNetAndChargeActivity.class,
                new Intent().putExtra("param_position", 2).putExtra("param_request", request));

        // Only the direct tab, with the request's number, operator and one price, chosen
        assertEquals(1, activity.mAdapter.getCount());
        View direct = tab(activity, 0);
        assertEquals("09211234567", ((CustomEditText) direct.findViewById(R.id.etPhone)).getText());
        assertEquals(R.id.rbRightelTransport, ((RadioGroup) direct.findViewById(R.id.rgOperator)).getCheckedRadioButtonId());
        assertEquals(1, ((RecyclerView) direct.findViewById(R.id.rvPrice)).getAdapter().getItemCount());
        direct.findViewById(R.id.btnBuy).performClick();

        sheetWith(R.id.btnPayInternet);
        Transaction.TopUp topUp = lastTopUp();
        assertEquals("09211234567", topUp.getSimcardNumber());
        String id = server.lastTransaction(PHONE);
        // The price in the request, 500000 rial, is what the transaction is created with.
        assertEquals("500000", dataManager.getTransaction(id).blockingFirst().getData().getTransactions().get(0).getPriceRial());
    }

    @Test
    public void buysAnInternetPackage() throws Exception {
        View internet = tab(startAt(1), 1);
        type(internet, "09121112233");
        internet.findViewById(R.id.btnGetPackages).performClick();

        // The server's packages by period; a period opens to its packages, and picking one shows Buy
        RecyclerView packages = internet.findViewById(R.id.rvPackages);
        // Polls both the adapter and the laid-out children, since tapRow works on children.
        waitFor(() -> packages.getAdapter().getItemCount() == 3 && packages.getChildCount() == 3);
        tapRow(packages, 0);
        // Opening the first period adds two package rows, making five children: row 0 is that
        // period, and rows 1 and 2 are its packages.
        waitFor(() -> packages.getChildCount() == 5);
        assertEquals(View.GONE, internet.findViewById(R.id.cvBuyButton).getVisibility());
        // Row 2, the second package of the opened period, shows Buy and is sent as
        // "mci-prepaid-2".
        tapRow(packages, 2);
        assertEquals(View.VISIBLE, internet.findViewById(R.id.cvBuyButton).getVisibility());
        internet.findViewById(R.id.btnBuy).performClick();

        sheetWith(R.id.btnPayInternet);
        String id = server.lastTransaction(PHONE);
        Transaction tx = dataManager.getTransaction(id).blockingFirst().getData().getTransactions().get(0);
        assertEquals("09121112233", tx.getInfo().getMobilePackage().getPhone());
        assertEquals("mci-prepaid-2", tx.getInfo().getMobilePackage().toRequest().getPackageId());
    }

    @Test
    public void aNumberOfNoKnownOperatorAsksForTheOperator() throws Exception {
        View internet = tab(startAt(1), 1);
        type(internet, "09990001122");
        internet.findViewById(R.id.btnGetPackages).performClick();
        // The 0999 prefix matches no operator, so an operator sheet appears; choosing Rightel
        // loads Rightel's packages.
        sheetWith(R.id.llRightel).performClick();

        RecyclerView packages = internet.findViewById(R.id.rvPackages);
        waitFor(() -> packages.getChildCount() == 3);
        tapRow(packages, 0);
        waitFor(() -> packages.getChildCount() == 5);
        // Row 1 is the first package under the opened Rightel period, sent as "rightel-prepaid-1".
        tapRow(packages, 1);
        internet.findViewById(R.id.btnBuy).performClick();
        sheetWith(R.id.btnPayInternet);
        String id = server.lastTransaction(PHONE);
        Transaction tx = dataManager.getTransaction(id).blockingFirst().getData().getTransactions().get(0);
        assertEquals("rightel-prepaid-1", tx.getInfo().getMobilePackage().toRequest().getPackageId());
    }

    @Test
    public void aMissingChoiceShowsItsErrorAndSendsNothing() throws Exception {
        MobileNetAndChargeActivity activity = startAt(0);
        View code = tab(activity, 0);
        code.findViewById(R.id.btnBuy).performClick();
        assertEquals(activity.getString(R.string.choose_internet_provider), snackbarText(activity));
        // Each snackbar is dismissed so the next snackbarText reads the message from the next
        // press.
        activity.dismissSnackbar();
        code.findViewById(R.id.rbMciTransport).performClick();
        code.findViewById(R.id.btnBuy).performClick();
        assertEquals(activity.getString(R.string.choose_price_please), snackbarText(activity));
        activity.dismissSnackbar();

        activity = startAt(2);
        View direct = tab(activity, 2);
        // Seven digits is too short for a phone number, so incorrect_phone is shown before any
        // other check.
        type(direct, "0912123");
        direct.findViewById(R.id.btnBuy).performClick();
        assertEquals(activity.getString(R.string.incorrect_phone), snackbarText(activity));
        activity.dismissSnackbar();
        // A full number with no known operator asks for the operator before the price.
        type(direct, "09990001122");
        direct.findViewById(R.id.btnBuy).performClick();
        assertEquals(activity.getString(R.string.choose_internet_provider), snackbarText(activity));
        activity.dismissSnackbar();
        direct.findViewById(R.id.rbMciTransport).performClick();
        direct.findViewById(R.id.btnBuy).performClick();
        assertEquals(activity.getString(R.string.choose_price_please), snackbarText(activity));

        activity = startAt(1);
        View internet = tab(activity, 1);
        type(internet, "0912");
        internet.findViewById(R.id.btnGetPackages).performClick();
        assertEquals(activity.getString(R.string.incorrect_phone), snackbarText(activity));
        // None of the refused presses on any tab created a transaction.
        assertNull(server.lastTransaction(PHONE));
    }

    /** The payment pipeline's wallet-credit path, with the user's setting to pay from credit. */
    @Test
    public void paysFromWalletCredit() throws Exception {
        AppSettings setting = dataManager.getSetting();
        setting.setPayWithCredit(true);
        dataManager.setSetting(setting);
        // 30000 of credit: the price at index 1 brings it down to 10000, as asserted after paying.
        server.addCredit(PHONE, 30000);
        MobileNetAndChargeActivity activity = startAt(0);
        View code = tab(activity, 0);
        code.findViewById(R.id.rbMciTransport).performClick();

        // Enough credit: paid from it, and the result sheet says so
        pickPrice(code, R.id.rv, 1);
        code.findViewById(R.id.btnBuy).performClick();
        sheetWith(R.id.btnPayWithCredit).performClick();
        String paid = server.lastTransaction(PHONE);
        TextView header = (TextView) sheetWith(R.id.tvHeader);
        assertEquals(activity.getString(R.string.your_purchase_successfully_done), header.getText().toString());
        assertTrue(server.isPaid(paid));
        assertEquals(10000, server.credit(PHONE));
        // The code bought is on the sheet, to copy
        sheetWith(R.id.ivCopy).performClick();
        assertEquals(lastTopUp().getPin(), ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // Too little: the add-credit screen opens, nothing is paid
        ShadowDialog.getLatestDialog().dismiss();
        pickPrice(code, R.id.rv, 2);
        code.findViewById(R.id.btnBuy).performClick();
        // Waits until a new transaction id appears, so the sheet tapped next belongs to this
        // second purchase.
        waitFor(() -> !paid.equals(server.lastTransaction(PHONE)));
        sheetWith(R.id.btnPayWithCredit).performClick();
        // The price at index 2 costs more than the 10000 left, so paying from credit opens
        // AddCreditActivity. The transaction stays unpaid and the credit is unchanged.
        assertEquals(AddCreditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.isPaid(server.lastTransaction(PHONE)));
        assertEquals(10000, server.credit(PHONE));
    }
}
