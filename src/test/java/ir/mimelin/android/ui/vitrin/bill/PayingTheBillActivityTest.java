/*
 * Runs PayingTheBillActivity's two tabs, phone bills at position 0 and bills by id at position 1,
 * against the StubServer. Each test starts with a logged-in user holding 100,000,000 in credit and
 * wallet payment switched on. tab() starts the activity and returns the chosen fragment's view.
 * Tests fill fields, press inquiry, and poll with waitFor until results render, then pay through
 * payWithCredit, which checks that the server marked the latest transaction paid. Other tests
 * cover the barcode scanner round trip, the camera permission prompt, and input errors shown as
 * field errors or snackbars.
 */
package ir.mimelin.android.ui.vitrin.bill;

import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.Screens.snackbarText;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.model2.AppSettings;
import ir.mimelin.android.util.UiUtilsKtKt;
import ir.mimelin.android.widget.CustomEditText;
import stubserver.StubServer;

/** Bills, started as the services home starts them (a tab and a title), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayingTheBillActivityTest {

    private static final String PHONE = "09121112233";
    /**
     * Each test instance gets the server through ensureStarted, and setUp resets it, so no test
     * sees another test's transactions or credit.
     */
    private final StubServer server = StubServer.ensureStarted();
    private PayingTheBillActivity activity;

    @Before
    public void setUp() {
        server.reset();
        Screens.loginAs(PHONE);
        // Charges are checked as the drop from this starting balance, for example 100,000,000
        // minus 12,500,000.
        server.addCredit(PHONE, 100_000_000L);
        DataManager dm = Screens.dataManager();
        AppSettings setting = dm.getSetting();
        // The settings are read, changed and written back before any screen starts, so the screen
        // sees wallet payment already on.
        setting.setPayWithCredit(true);
        dm.setSetting(setting);
    }

    private View tab(int position) {
        // getFragment(position) is read straight after start, so the fragment's view must already
        // exist when Screens.start returns.
        activity = Screens.start(PayingTheBillActivity.class, new Intent()
                .putExtra("param_position", position).putExtra("param_title", R.string.paying_the_bill));
        return activity.getFragment(position).getView();
    }

    private static CustomEditText field(View tab, int id) {
        return tab.findViewById(id);
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** Every text shown inside a view, one after another. */
    private static String texts(View view) {
        // A "|" follows each text, so a check such as contains("label|") pins the end of a single
        // view's text.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    /** Pays the open invoice with the wallet and waits for the result sheet. */
    private String payWithCredit() throws InterruptedException {
        sheetWith(R.id.btnPayWithCredit).performClick();
        // Waiting for tvHeader waits for the result sheet, and only then is the server's latest
        // transaction for PHONE read.
        sheetWith(R.id.tvHeader);
        String identifier = server.lastTransaction(PHONE);
        assertTrue(server.isPaid(identifier));
        return identifier;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the parent, so the centre point is already in the
        // coordinates of the list that receives the events.
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        ViewGroup list = (ViewGroup) view.getParent();
        // A DOWN and then an UP 10 ms later are dispatched to the parent list, so the list's own
        // touch handling decides which row was hit.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void paysAPhoneBillFoundByNumber() throws Exception {
        View tab = tab(0);
        field(tab, R.id.etNumber).setText("09121234567");
        tab.findViewById(R.id.btnInquiry).performClick();
        RecyclerView rv = tab.findViewById(R.id.rvBillInfo);
        // The test waits for both the pay button and two bound rows before checking their order.
        waitFor(() -> tab.findViewById(R.id.btnPay).getVisibility() == View.VISIBLE && rv.getChildCount() == 2);

        // The mid-term bill comes first and is chosen; choosing the final one pays that one
        assertEquals(activity.getString(R.string.pay_value, "قبض میان‌دوره"), text(tab, R.id.btnPay));
        assertTrue(texts(rv.getChildAt(1)).contains("قبض پایان‌دوره|"));
        tap(rv.getChildAt(1));
        assertEquals(activity.getString(R.string.pay_value, "قبض پایان‌دوره"), text(tab, R.id.btnPay));
        tab.findViewById(R.id.btnPay).performClick();
        payWithCredit();
        // The amount listed (toman) is the one charged (rial) and the one on the result sheet; the number is kept as a recent one
        String amount = UiUtilsKtKt.formatCredit(String.valueOf((100_000_000L - server.credit(PHONE)) / 10)).toString();
        assertTrue(texts(rv.getChildAt(1)).contains(amount));
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.llDetailContainer)).contains(amount));
        assertEquals("09121234567", Screens.dataManager().getUsedNumbers().getRecentNumbers().get(0).getPhoneNumber());

        // Only the mid-term bill is left to pay
        ShadowDialog.getLatestDialog().dismiss();
        tab.findViewById(R.id.btnInquiry).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Idling the looper lets the row views bind before child 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(rv.getChildAt(0)).contains("قبض میان‌دوره|"));

        // Another number: its bills are not the ones shown, which go; the screen stays
        field(tab, R.id.etNumber).setText("09121234568");
        // Editing the number alone, with no inquiry, empties the list and hides the pay button.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.btnPay).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paysABillByBillIdAndPaymentId() throws Exception {
        View tab = tab(1);
        field(tab, R.id.etBillId).setText("7748290312124");
        field(tab, R.id.etPayId).setText("1250012345");
        tab.findViewById(R.id.btnInquiry).performClick();
        waitFor(() -> tab.findViewById(R.id.cvDetail).getVisibility() == View.VISIBLE);

        // Type (the bill id's second-to-last digit: electricity) and amount (12,500 thousand rial, in toman)
        assertTrue(texts(tab.findViewById(R.id.livBillDetail)).startsWith(
                UiUtilsKtKt.formatCredit("1250000") + "|" + activity.getString(R.string.bill_type, "برق") + "|"));
        assertEquals(activity.getString(R.string.paying_the_bill_value, "برق"), text(tab, R.id.btnBuy));
        tab.findViewById(R.id.btnBuy).performClick();
        payWithCredit();
        // The credit drops by exactly the listed amount, 12,500,000 rial.
        assertEquals(100_000_000L - 12_500_000L, server.credit(PHONE));
    }

    @Test
    public void aScannedBarcodeFillsBothIds() throws Exception {
        View tab = tab(1);
        // The permission is granted before the click, so the scanner starts instead of the dialog
        // covered by withoutCameraAccessTheDialogAsksForIt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab.findViewById(R.id.btnBarcode).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BarcodeScanActivity.class.getName(), started.intent.getComponent().getClassName());

        // The scanner reads 13 digits of bill id, then the payment id (longer than an int holds)
        BarcodeScanActivity scanner = Robolectric.buildActivity(BarcodeScanActivity.class, started.intent).setup().get();
        scanner.handleResult(new Result("0007748290312" + "4000000000123", null, null, BarcodeFormat.ITF));
        // handleResult must finish the scanner. Its result code and intent are then handed back to
        // the bill screen, which Robolectric does not do on its own.
        assertTrue(scanner.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The leading zeros survive, so both ids are kept as text.
        assertEquals("0007748290312", field(tab, R.id.etBillId).getText());
        assertEquals("4000000000123", field(tab, R.id.etPayId).getText());

        tab.findViewById(R.id.btnInquiry).performClick();
        waitFor(() -> tab.findViewById(R.id.cvDetail).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.paying_the_bill_value, "آب"), text(tab, R.id.btnBuy));
    }

    @Test
    public void aNumberThatIsNotAPhoneOfAKnownOperatorShowsItsError() {
        View tab = tab(0);
        String[][] cases = {{"", activity.getString(R.string.fill_phone_number)},
                {"12345", activity.getString(R.string.incorrect_phone)},
                {"09991234567", activity.getString(R.string.operator_not_found)}};
        for (String[] c : cases) {
            field(tab, R.id.etNumber).setText(c[0]);
            tab.findViewById(R.id.btnInquiry).performClick();
            // Each case's input serves as the assertion message, so a failing case names itself.
            assertEquals(c[0], c[1], snackbarText(activity));
        }
        // None of the failed inquiries may reveal the detail card.
        assertFalse(tab.findViewById(R.id.cvDetail).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyOrInvalidIdsShowTheirError() throws Exception {
        View tab = tab(1);
        CustomEditText billId = field(tab, R.id.etBillId), payId = field(tab, R.id.etPayId);
        tab.findViewById(R.id.btnInquiry).performClick();
        // With both fields empty only the bill id is flagged, so the fields are checked one at a
        // time.
        assertEquals(activity.getString(R.string.this_feild_required), billId.getError().toString());
        assertNull(payId.getError());

        billId.setText("12");
        tab.findViewById(R.id.btnInquiry).performClick();
        assertEquals(activity.getString(R.string.this_feild_required), payId.getError().toString());

        // Ids the server can't read: its message, and no bill
        payId.setText("34");
        tab.findViewById(R.id.btnInquiry).performClick();
        // This error comes back from the inquiry rather than from a local check, so the snackbar
        // is polled instead of read at once.
        waitFor(() -> "شناسه قبض یا پرداخت نادرست است".equals(snackbarText(activity)));
        assertEquals(View.GONE, tab.findViewById(R.id.cvDetail).getVisibility());
    }

    @Test
    public void scanResultsWithoutAFormatOrTooShortAreNotUsed() {
        View tab = tab(1);
        Fragment fragment = activity.getFragment(1);
        // A result without barcode_format is answered with error_scan_bill. A formatted but
        // 12-digit result is dropped and fills neither field.
        fragment.onActivityResult(10235, Activity.RESULT_OK, new Intent().putExtra("result", "1234567890123456"));
        assertEquals(activity.getString(R.string.error_scan_bill), snackbarText(activity));
        fragment.onActivityResult(10235, Activity.RESULT_OK,
                new Intent().putExtra("result", "123456789012").putExtra("barcode_format", "ITF"));
        assertEquals("", field(tab, R.id.etBillId).getText());
        assertEquals("", field(tab, R.id.etPayId).getText());
    }

    @Test
    public void withoutCameraAccessTheDialogAsksForIt() throws Exception {
        View tab = tab(1);
        tab.findViewById(R.id.btnBarcode).performClick();
        // Without the camera permission no activity starts, and the sheet's done button requests
        // CAMERA instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        sheetWith(R.id.btnDone).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
