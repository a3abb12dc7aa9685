/*
 * Drives the app's launcher activity through sign-up, SMS verification and a direct top-up paid
 * from wallet credit, against StubServer. follow hands each newly started activity to
 * Screens.start, and tapRow and find locate a row by its visible text. The test ends by checking
 * the success sheet and the server's payment and credit records.
 */
package ir.mimelin.android;

import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.mimelin.android.data.model2.AppSettings;
import ir.mimelin.android.ui.auth.AuthActivity;
import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;
import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity;
import ir.mimelin.android.widget.CustomEditText;
import stubserver.StubServer;

import static ir.mimelin.android.ui.auth.AuthScreens.click;
import static ir.mimelin.android.ui.auth.AuthScreens.page;
import static ir.mimelin.android.ui.auth.AuthScreens.pageOf;
import static ir.mimelin.android.ui.auth.AuthScreens.type;

/**
 * The app as a user starts it: the manifest's launcher activity, run by Robolectric against the
 * stand-in server. Sign up, verify with the SMS code, the main screen, then a top-up paid from credit.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * One phone number is used for sign-up, for the top-up's target and for every server lookup,
     * so they all refer to the same user.
     */
    private static final String PHONE = "09121119001";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity the app started last, with its intent. */
    private Activity follow() throws Exception {
        // Robolectric records startActivity calls without launching them; the helper waits until
        // one is queued, takes it off the queue and starts it itself.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        return Screens.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Taps the row that shows this text. */
    private static void tapRow(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * A depth-first search that returns the first TextView whose whole text matches, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void fromTheLauncherThroughSignUpToATopUpPaidFromCredit() throws Exception {
        StubServer server = StubServer.ensureStarted();
        // Resetting the server keeps users and credit left by earlier tests from affecting this
        // run.
        server.reset();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Screens.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);

        splash.findViewById(R.id.btn_signup).performClick();
        AuthActivity auth = (AuthActivity) follow();
        View signUp = page(auth);
        type(signUp, R.id.etPhone, PHONE);
        type(signUp, R.id.etPassword, "1234");
        click(signUp, R.id.btnSubmit);
        View verify = pageOf(auth, VerifyFragment.class);
        // The server reports the last code it issued for this phone, which a user would read from
        // the SMS.
        type(verify, R.id.etCode, server.lastCode(PHONE));
        click(verify, R.id.btnSubmit);

        Activity main = follow();
        // Runs the work the main screen posted on creation before the test changes its data.
        shadowOf(Looper.getMainLooper()).idle();
        // The user's choice to pay from credit (the profile's settings), and credit on the wallet
        AppSettings setting = Screens.dataManager().getSetting();
        // The setting is written back through the DataManager so that the payment step reads it.
        setting.setPayWithCredit(true);
        Screens.dataManager().setSetting(setting);
        // 30000 is the starting balance that the last assertion compares against.
        server.addCredit(PHONE, 30000);

        tapRow(main.findViewById(android.R.id.content), main.getString(R.string.direct_charging));
        MobileNetAndChargeActivity charge = (MobileNetAndChargeActivity) follow();
        // Index 2 is the direct-charge page; its view exists only once the fragment is created,
        // hence the wait.
        waitFor(() -> charge.getFragment(2).getView() != null);
        View direct = charge.getFragment(2).getView();
        ((CustomEditText) direct.findViewById(R.id.etPhone)).setText(PHONE);
        // Idling lets the views that react to the phone number update before the first charge-type
        // row is tapped; the same applies before the price row.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) direct.findViewById(R.id.rvChargeType)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) direct.findViewById(R.id.rvPrice)).getChildAt(0).performClick();
        direct.findViewById(R.id.btnBuy).performClick();
        // With paying from credit turned on, buying opens a sheet, and its credit button pays.
        sheetWith(R.id.btnPayWithCredit).performClick();

        TextView header = (TextView) sheetWith(R.id.tvHeader);
        // sheetWith waits for a shown dialog with a header. A credit below 30000 then shows that
        // the price came out of the wallet.
        assertEquals(charge.getString(R.string.your_purchase_successfully_done), header.getText().toString());
        assertTrue(server.isPaid(server.lastTransaction(PHONE)));
        assertTrue(server.credit(PHONE) < 30000);
    }
}
