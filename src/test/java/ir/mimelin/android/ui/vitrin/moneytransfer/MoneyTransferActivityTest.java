/*
 * Robolectric tests cover MoneyTransferActivity's card-to-card flow against StubServer, which is
 * reset before each test. On opening, the screen may show an explanation sheet; confirming it
 * starts CardToCardInitiator for a result, with request code 1 and a Token extra. The result that
 * comes back makes the screen validate the transaction, ending on a success sheet or a retry
 * sheet. open, openAndConfirm and sdk chain these steps, and the explanation test counts how many
 * times the sheet was shown across visits.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer;

import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;
import ir.normebex.mpl.pecpayment.view.CardToCardInitiator;
import stubserver.StubServer;

/** Card to card, started as the Vitrin row starts it (no extras), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferActivityTest {

    private static final String PHONE = "09121230000";
    private final StubServer server = StubServer.ensureStarted();
    private MoneyTransferActivity activity;

    @Before
    public void setUp() {
        server.reset();
    }

    private MoneyTransferActivity open() {
        // The activity field always points to the most recently opened screen, which sdk() and the
        // assertions inspect.
        return activity = Screens.start(MoneyTransferActivity.class, new Intent());
    }

    /** Opens the screen and confirms its explanation; the card SDK it then opens. */
    private IntentForResult openAndConfirm() throws InterruptedException {
        open();
        // Confirming the explanation is what leads to the card SDK being started.
        sheetWith(R.id.btnDone).performClick();
        return sdk();
    }

    private IntentForResult sdk() throws InterruptedException {
        // peek does not consume the started intent, so this can poll until the screen starts it;
        // get then consumes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CardToCardInitiator.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        return started;
    }

    private static String text(View sheet, int id) {
        // Looks up the id from the sheet's root view, so it also finds views outside the one
        // sheetWith returned.
        return ((TextView) sheet.getRootView().findViewById(id)).getText().toString();
    }

    @Test
    public void aTransferPaidInTheCardSdkEndsOnItsValidatedTransaction() throws InterruptedException {
        Screens.loginAs(PHONE);
        IntentForResult started = openAndConfirm();
        String id = server.lastTransaction(PHONE);
        assertFalse(started.intent.getStringExtra("Token").isEmpty());
        assertFalse(server.isPaid(id));

        // The transaction is marked paid before the result arrives, so the validation that follows
        // succeeds.
        server.markPaid(id);
        // The SDK's result is delivered as RESULT_OK with no data; the outcome then depends only
        // on the server's validation.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        View sheet = sheetWith(R.id.tvHeader);
        assertEquals(activity.getString(R.string.money_transferring_successfully_done), text(sheet, R.id.tvHeader));
    }

    @Test
    public void theExplanationShowsOnTheFirstTwoVisitsOnlyAndAGuestIsAskedToLogIn() throws InterruptedException {
        open();
        // The message starts with the title, followed by each description item, each ending in a
        // newline.
        String message = text(sheetWith(R.id.btnDone), R.id.tvMessage);
        assertTrue(message.startsWith(activity.getString(R.string.money_transferring_explain_title)));
        for (String item : activity.getResources().getStringArray(R.array.money_transfer_description_items))
            assertTrue(message.contains(item + "\n"));
        sheetWith(R.id.btnDone).performClick();
        // A guest gets the login sheet after the explanation, and nothing is started.
        sheetWith(R.id.btnLogin);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screens.loginAs(PHONE);
        // After login, this second visit shows the explanation again. The third visit below goes
        // straight to the SDK.
        openAndConfirm();
        open();
        sdk();
        int explained = 0;
        // Counts every dialog with a Done button across all three visits: the guest's visit and
        // the first logged-in one.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.btnDone) != null) explained++;
        assertEquals(2, explained);
        assertEquals(2, Screens.dataManager().getSetting().getCountTheDescriptionOfCardToCard());
    }

    @Test
    public void aValidationTheServerRefusesOffersToOpenTheSdkAgain() throws InterruptedException {
        Screens.loginAs(PHONE);
        IntentForResult started = openAndConfirm();
        String token = started.intent.getStringExtra("Token");
        // The payment's token is replaced elsewhere, so the server refuses the one the app holds.
        Screens.dataManager().initParsianPayment(server.lastTransaction(PHONE)).blockingFirst();

        // The app still holds the old token, so this validation is refused and the retry sheet
        // appears.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        View retry = sheetWith(R.id.ll_retry);
        // The sub-header shows the server's refusal text as the server sent it.
        assertEquals("توکن نادرست است", text(retry, R.id.tvSubHeader));
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // Retrying reopens the SDK with the same token the app held before.
        assertEquals(token, sdk().intent.getStringExtra("Token"));
    }
}
