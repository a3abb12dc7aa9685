package ir.mimelin.android.ui.profile.tabs.credit.addcredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.util.LoggedInMode;
import ir.mimelin.android.util.UiUtilsKtKt;
import ir.mimelin.android.widget.CustomEditText;
import stubserver.StubServer;

/** Add credit, started as the credit tab starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AddCreditActivityTest {

    private static final String PHONE = "09121234567";
    private final StubServer server = StubServer.ensureStarted();
    private DataManager dataManager;

    @Before
    public void setUp() {
        server.reset();
        dataManager = ((Base) RuntimeEnvironment.getApplication()).getComponent().dataManager();
    }

    private AddCreditActivity start() {
        return Robolectric.buildActivity(AddCreditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCreditActivity.class)).setup().get();
    }

    /** Runs the main looper until the condition holds (the Rx calls answer on it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The sheet shown last, once it is showing (not the loading dialog). */
    static View sheetWith(int id) throws InterruptedException {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String snackbarText(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void addsCreditThroughTheBankGateway() throws Exception {
        dataManager.saveSession(LoggedInMode.LOGGED_IN_MODE_SERVER, server.newUser(PHONE, "secret"), "", "Bearer");
        AddCreditActivity activity = start();
        CustomEditText etPrice = activity.findViewById(R.id.etPrice);

        // An empty amount: its error, and nothing sent
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.choose_price_please), snackbarText(activity));
        assertNull(server.lastTransaction(PHONE));

        // A preset fills the amount (in toman); a typed amount replaces it
        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.getChildAt(0).performClick();
        assertEquals("10000", etPrice.getText());
        etPrice.setText("25000");
        activity.findViewById(R.id.btnSubmit).performClick();

        // The invoice sheet lists the amount; paying online opens the server's payment URL
        TextView amount = sheetWith(R.id.btnPayInternet).getRootView().findViewById(R.id.tvData);
        assertEquals(UiUtilsKtKt.formatCredit("25000").toString(), amount.getText().toString());
        String identifier = server.lastTransaction(PHONE);
        assertNotNull(identifier);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPayInternet).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.baseUrl() + "pay/" + identifier, opened.getDataString());
    }

    @Test
    public void aGuestGetsTheLoginSheet() throws Exception {
        dataManager.setLoggedInMode(LoggedInMode.LOGGED_IN_MODE_GUEST);
        AddCreditActivity activity = start();
        CustomEditText etPrice = activity.findViewById(R.id.etPrice);
        int[] pages = {R.id.btnLogin, 2, R.id.btnSignup, 1};
        for (int i = 0; i < pages.length; i += 2) {
            etPrice.setText("10000");
            activity.findViewById(R.id.btnSubmit).performClick();
            sheetWith(pages[i]).performClick();
            Intent auth = shadowOf(activity).getNextStartedActivity();
            assertEquals("ir.mimelin.android.ui.auth.AuthActivity", auth.getComponent().getClassName());
            assertEquals(pages[i + 1], auth.getIntExtra("extra_page_action", 0));
        }
    }
}
