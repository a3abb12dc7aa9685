/*
 * Drives the payment SDK's card-to-card screen under Robolectric. The CardToCardInitiator activity
 * is built with a token and its setup is expected to throw before any request, after which the
 * test hands it a ready-made PaymentRequest through onPaymentInfo, which replaces the loading
 * dialog with a CardToCardDialog. The tests then type into the dialog's fields and call its
 * callbacks directly, onItemClick for a saved card, onPaymentResult for the owner check and
 * onInquiryResult for the receipt, and check the pager's page, toasts, bank logos and the
 * activity's result. Text is typed one character at a time so the fields' watchers run as they
 * would for a user.
 */
package ir.normebex.mpl.pecpayment.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import ir.normebex.mpl.pecpayment.R;
import ir.normebex.mpl.pecpayment.model.CardInfo;
import ir.normebex.mpl.pecpayment.model.CardRequest;
import ir.normebex.mpl.pecpayment.model.FormField;
import ir.normebex.mpl.pecpayment.model.ItemGroup;
import ir.normebex.mpl.pecpayment.model.Parameter;
import ir.normebex.mpl.pecpayment.model.PaymentRequest;
import ir.normebex.mpl.pecpayment.network.util.AmountWatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's screen. Its gateway session can't open here: the session's endpoint (like every fixed
 * endpoint of the SDK) is a hidden string whose data is not in the tree, so the tests hand the
 * initiator what a session returns and drive the pages from there.
 */
@RunWith(RobolectricTestRunner.class)
public class CardToCardTest {

    /**
     * Set by open() and used by each test that calls it; dialog is the latest dialog shown once
     * the session has been handed over.
     */
    private CardToCardInitiator initiator;
    private CardToCardDialog dialog;

    /** MoneyTransferActivity's start: the SDK's activity with the payment token. */
    private CardToCardInitiator start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardToCardInitiator.class)
                .putExtra("Token", "tok-1");
        ActivityController<CardToCardInitiator> controller =
                Robolectric.buildActivity(CardToCardInitiator.class, intent);
        try {
            controller.setup();
            // setup is expected to throw; reaching this line means it returned normally, and the
            // test fails.
            fail("the session has no endpoint here");
        } catch (ExceptionInInitializerError | NoClassDefFoundError stop) {
            // PaymentApi's hidden string table has no data: StringTable fails to initialise (after the first time, its
            // class can't be loaded), so the session stops before any request
            assertTrue(String.valueOf(stop), stop instanceof ExceptionInInitializerError || stop.getMessage().endsWith(".StringTable"));
        }
        // The activity object exists even though setup threw, and its loading dialog is already
        // showing, as open() checks.
        return controller.get();
    }

    /** A session as the gateway returns it: two banks with limits, two saved source cards and a destination card. */
    private static PaymentRequest session() {
        PaymentRequest pr = new PaymentRequest();
        pr.setId("<RSAKeyValue><Modulus>AQAB</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>");
        pr.setStatus("nonce-1");
        // Limits are keyed by six-digit prefix: putAmount gives the lower and putFee the upper
        // amount limit, 50,000 and 2,000,000 here, as the inquiry test shows.
        for (String bin : new String[]{"603799", "610433"}) {
            pr.putFlag(bin, false);
            pr.putAmount(bin, 50000);
            pr.putFee(bin, 2000000);
        }
        // A saved source card with token and expiry; its prefix is one of the session's banks, so
        // its row shows that bank's logo and picking it brings that bank's limits.
        CardInfo card = new CardInfo();
        card.setCardNumber("610433******1234");
        card.setFormattedCardNo("6104-33**-****-1234");
        card.setCardToken("ct-1");
        card.setExpireMonth("05");
        card.setExpireYear("09");
        pr.addItem(card);
        // A second saved card with only a number, whose prefix matches no bank, so its row shows
        // no logo.
        CardInfo other = new CardInfo();
        other.setCardNumber("123456******4321");
        pr.addItem(other);
        // The destination card: the hint holds the masked number, the value the formatted one, the
        // key the token and the type the holder's name.
        FormField dest = new FormField();
        dest.setHint("603799******5678");
        dest.setValue("6037-99**-****-5678");
        dest.setKey("dt-1");
        dest.setType("علی رضایی");
        pr.addField(dest);
        return pr;
    }

    private void open() {
        initiator = start();
        assertTrue(initiator.dialog.isShowing());
        // Status 0 with a session; after the looper runs, the loading dialog is gone and the
        // latest dialog is the payment dialog.
        initiator.onPaymentInfo(session(), 0);
        idle();
        dialog = (CardToCardDialog) ShadowDialog.getLatestDialog();
        assertFalse(initiator.dialog.isShowing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T find(int id) {
        return (T) dialog.findViewById(id);
    }

    private void type(EditText field, String text) {
        // Appending one character at a time lets every TextWatcher see each keystroke; setText
        // would hand them the whole string at once.
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
    }

    /** Fills the fields given (null leaves one as it is) and presses the inquiry button. */
    private String inquire(String source, String dest, String amount) {
        int[] ids = {R.id.c1_pan, R.id.c2_pan, R.id.amount_ctc};
        String[] values = {source, dest, amount};
        for (int i = 0; i < 3; i++) {
            if (values[i] != null) {
                ((EditText) find(ids[i])).setText("");
                type((EditText) find(ids[i]), values[i]);
            }
        }
        find(R.id.InquiryBtn).performClick();
        // The latest toast may be one shown by an earlier press if this one showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    private int page() {
        // Page 0 is card entry, 1 owner confirmation, 2 PIN entry and 3 the receipt, as
        // pagesFromOwnerCheckToReceipt walks them.
        return ((CTCViewPager) find(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void initiatorShowsFirstPageAndReturnsWhenLeft() {
        open();
        assertTrue(dialog.isShowing());
        assertEquals(0, page());
        assertEquals(View.VISIBLE, find(R.id.c1_pan).getVisibility());
        assertEquals(dialog.getContext().getString(R.string.inq_btn), ((TextView) find(R.id.InquiryBtn)).getText());

        // Exit ends the activity with RESULT_CANCELED.
        find(R.id.exitBtn).performClick();
        assertTrue(initiator.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(initiator).getResultCode());

        // a session that fails (no connection) ends the screen at once
        CardToCardInitiator failed = start();
        // A null session with a nonzero status ends the screen without showing the payment dialog.
        failed.onPaymentInfo(null, 1000);
        assertFalse(failed.dialog.isShowing());
        assertTrue(failed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
    }

    @Test
    public void cardNumberIsGroupedAndItsBankShown() {
        open();
        AutoCompleteTextView source = find(R.id.c1_pan);
        ImageView logo = find(R.id.bank_pic_source);
        LinearLayout warning = find(R.id.bad_bank_warning);

        // Six digits are enough to pick a bank logo, and a dash goes after every four digits.
        type(source, "603799");
        assertEquals("6037-99", source.getText().toString());
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(R.drawable.bank_meli_iran_pec, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, warning.getVisibility());
        // Reaching 16 digits moves focus to the destination field.
        type(source, "1234567890");
        assertEquals("6037-9912-3456-7890", source.getText().toString());
        assertTrue(find(R.id.c2_pan).isFocused());
        type(source, "1");
        assertEquals("a 17th digit is rolled back", "6037-9912-3456-7890", source.getText().toString());

        // deleting a dash takes the digit before it too
        source.setText("");
        type(source, "62198");
        assertEquals("6219-8", source.getText().toString());
        // Trace: from "6219-8", removing the 8 leaves "6219-"; removing the dash also removes the
        // 9 before it, leaving "621". Fewer than six digits hide the logo.
        source.getText().delete(5, 6);
        source.getText().delete(4, 5);
        assertEquals("621", source.getText().toString());
        assertEquals(View.INVISIBLE, logo.getVisibility());

        // a bank the gateway doesn't list: its logo, and the warning
        type(source, "986");
        assertEquals(R.drawable.bank_saman_pec, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, warning.getVisibility());
        source.setText("");
        type(source, "123456");
        // A prefix matching no bank gets the default logo.
        assertEquals(R.drawable.default_bank_pec, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // the destination field has no warning to show
        type((EditText) find(R.id.c2_pan), "123456");
        assertEquals(R.drawable.default_bank_pec,
                shadowOf(((ImageView) find(R.id.bank_pic_dest)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savedCardRowShowsItsBankAndDeletesItsOwnCard() {
        open();
        // The source field's dropdown adapter lists the session's saved cards in order.
        ListAdapter cards = ((AutoCompleteTextView) find(R.id.c1_pan)).getAdapter();
        View row = cards.getView(0, null, null);
        ImageView logo = row.findViewById(R.id.bank_logo);
        assertEquals(R.drawable.bank_mellat_pec, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // the row reused for a card whose bank has no logo: no logo, and its delete names that card
        cards.getView(1, row, null);
        assertNull(logo.getDrawable());
        row.findViewById(R.id.delete_card_btn).performClick();
        // The delete confirmation's message ends with the number of the card now shown in the row,
        // not the first card's.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("123456******4321"));
    }

    @Test
    public void amountIsGroupedByThousands() {
        // The watcher is checked on a plain EditText, apart from the dialog.
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.addTextChangedListener(new AmountWatcher(amount));
        type(amount, "1250000");
        assertEquals("1,250,000", amount.getText().toString());
        // Trace: "1,250,000" has nine characters; deleting the last 0 leaves 125000, regrouped as
        // "125,000".
        amount.getText().delete(8, 9);
        assertEquals("125,000", amount.getText().toString());
        // Three digits need no separator.
        amount.setText("999");
        assertEquals("999", amount.getText().toString());
    }

    @Test
    public void inquiryChecksCardsAndAmountLimits() {
        open();
        String incomplete = "لطفا اطلاعات را کامل وارد کنید";
        // A 12-digit source, a 15-digit destination or an empty amount each gives the
        // incomplete-data toast; null keeps a field as the previous call left it.
        assertEquals(incomplete, inquire("603799123456", "6104331234567890", "60000"));
        assertEquals(incomplete, inquire("6037991234567890", "610433123456789", null));
        assertEquals(incomplete, inquire(null, "6104331234567890", ""));
        // A nine-digit amount gets the amount-correction message rather than a limit message.
        assertEquals("لطفا مبلغ وارد شده را تصحیح کنید", inquire(null, null, "123456789"));
        // the source bank's limits from the session: 50,000 .. 2,000,000
        assertEquals("مبلغ وارد شده کمتر از حد مجاز است", inquire(null, null, "49999"));
        assertEquals("مبلغ وارد شده بیش از حد مجاز است", inquire(null, null, "2000001"));
        // a bank the session doesn't list: 10,000 .. 30,000,000
        assertEquals("مبلغ وارد شده کمتر از حد مجاز است", inquire("6219861234567890", null, "9999"));
        assertEquals("مبلغ وارد شده بیش از حد مجاز است", inquire(null, null, "30000001"));
        // a saved source card brings its bank's limits
        dialog.onItemClick(null, null, 0, 0);
        assertEquals("6104-33**-****-1234", ((EditText) find(R.id.c1_pan)).getText().toString());
        // 3,000,000 is above the upper limit of the saved card's bank, 2,000,000.
        assertEquals("مبلغ وارد شده بیش از حد مجاز است", inquire(null, null, "3000000"));
        // No inquiry passed, so the pager stays on the first page.
        assertEquals(0, page());
    }

    @Test
    public void pagesFromOwnerCheckToReceipt() {
        open();
        // A nonzero status shows its message as a toast and stays on the first page.
        dialog.onPaymentResult(null, 12, "کارت مقصد نامعتبر است");
        assertEquals("کارت مقصد نامعتبر است", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page());

        dialog.onItemClick(null, null, 0, 0);
        // As the checks below show, the dialog shows setCardNumber's value as the destination name
        // and setExpiry's value as the amount, grouped by thousands.
        CardRequest owner = new CardRequest();
        owner.setPin("6037-99**-****-5678");
        owner.setMobile("ملی");
        owner.setCardNumber("علی رضایی");
        owner.setExpiry("1250000");
        dialog.onPaymentResult(owner, 0, "");
        // The page change is posted, so the looper has to run before the pager is read.
        idle();
        assertEquals(1, page());
        assertEquals("علی رضایی", ((TextView) find(R.id.destNameCTC)).getText().toString());
        assertEquals("1,250,000", ((TextView) find(R.id.amountCTC)).getText().toString());

        // Pay moves on to the PIN page with the SDK's keypad.
        find(R.id.CTCPayBtn).performClick();
        idle();
        assertEquals(2, page());
        KeyboardView keys = find(R.id.PassKey);
        // a saved card: no "save card" choice, and its expiry filled in
        assertEquals(View.GONE, find(R.id.TSPLayout_ctc).getVisibility());
        assertEquals("6104-33**-****-1234", ((EditText) find(R.id.pan)).getText().toString());
        assertEquals("05", keys.getExpMonth());
        assertEquals("09", keys.getExpYear());
        // Without PIN and CVV2 the pay button gives the incomplete-data toast.
        find(R.id.Paybutton).performClick();
        assertEquals("لطفا اطلاعات را کامل وارد کنید", ShadowToast.getTextOfLatestToast());
        // Month 13 is set so that, once PIN and CVV2 are filled, the expiry check is the one that
        // fails.
        keys.setMonthF("13");
        press(keys, "12345");
        ((EditText) ((LinearLayout) keys.getChildAt(0)).getChildAt(1)).requestFocus();
        press(keys, "123");
        assertEquals("12345", keys.getPin());
        assertEquals("123", keys.getCvv2());
        find(R.id.Paybutton).performClick();
        assertEquals("لطفا تاریخ انقضا کارت را صحیح وارد کنید", ShadowToast.getTextOfLatestToast());

        // A receipt with no parameters; status 0 and its description should give the success page
        // with that text as the result message.
        ItemGroup receipt = new ItemGroup();
        receipt.setTitle("data");
        receipt.setDescription("تراکنش موفق");
        receipt.setItems(new ArrayList<Parameter>());
        receipt.setCount(0);
        dialog.onInquiryResult(receipt, 0);
        idle();
        assertEquals(3, page());
        assertEquals(View.VISIBLE, find(R.id.checkmarks).getVisibility());
        assertEquals(View.GONE, find(R.id.errormarks).getVisibility());
        assertEquals("تراکنش موفق", ((TextView) find(R.id.resultMessage)).getText().toString());
        // Leaving the receipt ends the activity with RESULT_OK.
        find(R.id.extbtt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(initiator).getResultCode());
    }

    /** Presses the SDK keypad's keys; they type into the field in focus (the PIN at first). */
    private static void press(KeyboardView keys, String digits) {
        HashMap<String, View> byText = new HashMap<>();
        // Maps each key's label to its view, starting from row 1 because row 0 holds the input
        // fields; a digit with no key would give a null view and throw at the click.
        for (int i = 1; i < keys.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) keys.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                byText.put(((TextView) row.getChildAt(j)).getText().toString(), row.getChildAt(j));
            }
        }
        for (char c : digits.toCharArray()) {
            byText.get(String.valueOf(c)).performClick();
        }
    }
}
