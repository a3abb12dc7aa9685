/*
 * Exercises WithdrawalActivity. open logs a user in, gives the server credit in rial and one IBAN,
 * refreshes the cached profile and starts the screen. pickIban opens the IBAN sheet and taps a
 * row, and submit types an amount in toman and presses submit. One test follows a request into the
 * server's queue; the other walks the checks that stop a request before anything is sent.
 */
package ir.mimelin.android.ui.profile.tabs.credit;

import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.Screens.snackbarText;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.Screens.waitFor;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.SERVER;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.login;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.refreshProfile;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalActivity;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaActivity;
import ir.mimelin.android.widget.CustomEditText;

/** Withdrawing wallet credit to an IBAN, as the credit tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {
    private static final String PHONE = "09121000901", IBAN = "IR820540102680020817909002";

    /**
     * creditRial is the server's amount. The screen shows a tenth of it in toman, so 500000 reads
     * as 50,000.
     */
    private static WithdrawalActivity open(long creditRial) {
        DataManager dm = login(PHONE, "secret");
        SERVER.addCredit(PHONE, creditRial);
        dm.addIban(IBAN, "علی", "رضایی", "parsian").blockingFirst();
        // Refreshed after the credit and the IBAN are added, because login cached the profile
        // before either existed.
        refreshProfile();
        return start(WithdrawalActivity.class, new Intent());
    }

    private static void pickIban(WithdrawalActivity a, int row) throws InterruptedException {
        a.findViewById(R.id.tvSheba).performClick();
        // Row 0 is the one IBAN added in open; the row after it adds a new IBAN.
        tap((RecyclerView) sheetWith(R.id.rv), row);
    }

    private static void submit(WithdrawalActivity a, String toman) {
        ((CustomEditText) a.findViewById(R.id.etPrice)).setText(toman);
        a.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void theRequestIsQueuedOnTheServer() throws Exception {
        WithdrawalActivity a = open(500000);
        assertTrue(((TextView) a.findViewById(R.id.tvCredit)).getText().toString().contains("50,000"));
        pickIban(a, 0);
        assertEquals(IBAN, ((TextView) a.findViewById(R.id.tvShebaInfo)).getText().toString());
        // 20000 toman is within the 50,000 shown, so submission goes on to a confirm sheet.
        submit(a, "20000");
        sheetWith(R.id.btnConfirm).performClick();
        TextView header = (TextView) sheetWith(R.id.tvHeader);
        assertEquals(a.getString(R.string.in_the_queue_to_do), header.getText().toString());
        // Confirming takes the amount from the server's credit in rial: 500000 minus 20000 × 10
        // leaves 300000.
        assertEquals(300000, SERVER.credit(PHONE));
    }

    @Test
    public void noIbanAnEmptyAmountOrMoreThanTheCreditShowItsErrorAndSendsNothing() throws Exception {
        WithdrawalActivity a = open(50000);
        // With 50000 rial the explanation quotes the credit as 5,000 toman.
        assertEquals(a.getString(R.string.withdrawal_low_credit_explain_text, "5,000"),
                ((TextView) a.findViewById(R.id.tvExplains)).getText().toString());
        // The IBAN is checked before the amount: 1000 is within the credit, yet the missing IBAN
        // is the error reported.
        submit(a, "1000");
        assertEquals(a.getString(R.string.iban_not_selected), snackbarText(a));
        pickIban(a, 0);
        submit(a, "");
        assertEquals(a.getString(R.string.enter_price_request_for_deposit), snackbarText(a));
        // 6000 toman exceeds the 5,000 available, so the credit check stops it.
        submit(a, "6000");
        assertEquals(a.getString(R.string.credit_not_enough), snackbarText(a));
        // None of the three attempts reached the server.
        assertNull(SERVER.lastTransaction(PHONE));

        // the list's last row adds an IBAN
        pickIban(a, 1);
        assertEquals(AddShebaActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
