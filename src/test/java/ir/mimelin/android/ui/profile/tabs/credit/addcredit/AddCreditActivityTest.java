/*
 * Checks AddCreditActivity for a logged-in user and for a guest. The first test steps through the
 * screen in order: an empty submit, the preset list filling the amount, then submission, the
 * invoice sheet and the pay-online button, checking the server's transaction record along the way.
 * The guest test checks that each button on the login sheet leads to the auth screen on its own
 * page. The server is reset before each test, so lastTransaction reflects only the current test.
 */
package ir.mimelin.android.ui.profile.tabs.credit.addcredit;

import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.Screens.snackbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.util.LoggedInMode;
import ir.mimelin.android.util.UiUtilsKtKt;
import ir.mimelin.android.widget.CustomEditText;
import stubserver.StubServer;

/** Add credit, started as the credit tab starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AddCreditActivityTest {

    private static final String PHONE = "09121234567";
    private final StubServer server = StubServer.ensureStarted();

    @Before
    public void setUp() {
        server.reset();
    }

    @Test
    public void addsCreditThroughTheBankGateway() throws Exception {
        Screens.loginAs(PHONE);
        AddCreditActivity activity = Screens.start(AddCreditActivity.class, new Intent());
        CustomEditText etPrice = activity.findViewById(R.id.etPrice);

        // An empty amount: its error, and nothing sent
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.choose_price_please), snackbarText(activity));
        assertNull(server.lastTransaction(PHONE));

        // A preset fills the amount (in toman); a typed amount replaces it
        RecyclerView rv = activity.findViewById(R.id.rv);
        // getChildAt(0) is the first laid-out preset; clicking it writes its value into the amount
        // as plain digits.
        rv.getChildAt(0).performClick();
        assertEquals("10000", etPrice.getText());
        etPrice.setText("25000");
        // The same preset, tapped again after typing, fills the amount again
        rv.getChildAt(0).performClick();
        assertEquals("10000", etPrice.getText());
        etPrice.setText("25000");
        activity.findViewById(R.id.btnSubmit).performClick();

        // The invoice sheet lists the amount; paying online opens the server's payment URL
        TextView amount = sheetWith(R.id.btnPayInternet).getRootView().findViewById(R.id.tvData);
        // The amount is shown through the app's formatCredit, so the expected text follows that
        // format.
        assertEquals(UiUtilsKtKt.formatCredit("25000").toString(), amount.getText().toString());
        // The transaction already exists once the invoice is shown, before paying starts.
        String identifier = server.lastTransaction(PHONE);
        assertNotNull(identifier);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPayInternet).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Paying online opens a view intent on the server's pay path for that transaction's
        // identifier.
        assertEquals(server.baseUrl() + "pay/" + identifier, opened.getDataString());
    }

    @Test
    public void aGuestGetsTheLoginSheet() throws Exception {
        Screens.dataManager().setLoggedInMode(LoggedInMode.LOGGED_IN_MODE_GUEST);
        AddCreditActivity activity = Screens.start(AddCreditActivity.class, new Intent());
        CustomEditText etPrice = activity.findViewById(R.id.etPrice);
        // Pairs of a button id and the page the auth screen should open on: login expects 2 and
        // sign-up expects 1.
        int[] buttonAndPage = {R.id.btnLogin, 2, R.id.btnSignup, 1};
        for (int i = 0; i < buttonAndPage.length; i += 2) {
            // Each round fills the amount and submits again to bring up the sheet for the next
            // button.
            etPrice.setText("10000");
            activity.findViewById(R.id.btnSubmit).performClick();
            sheetWith(buttonAndPage[i]).performClick();
            Intent auth = shadowOf(activity).getNextStartedActivity();
            // The class is named by string. getIntExtra defaults to 0, so an absent page extra
            // fails the check.
            assertEquals("ir.mimelin.android.ui.auth.AuthActivity", auth.getComponent().getClassName());
            assertEquals(buttonAndPage[i + 1], auth.getIntExtra("extra_page_action", 0));
        }
    }
}
