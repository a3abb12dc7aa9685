/*
 * Drives `AuthActivity` the way a user would, against `StubServer`, whose users and sent codes the
 * tests create and read. Each test opens the sign-up or login page through `AuthScreens`, types
 * into fields, clicks and presses back. It then waits for the server's answer to show as a new
 * page, a snackbar or a started activity. A successful flow is checked by the intent to
 * `MainActivity` and the session `DataManager` keeps. A refused one is checked by its message,
 * with no session and no activity started.
 */
package ir.mimelin.android.ui.auth;

import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.Screens.snackbarText;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.Screens.waitFor;
import static ir.mimelin.android.ui.auth.AuthScreens.auth;
import static ir.mimelin.android.ui.auth.AuthScreens.click;
import static ir.mimelin.android.ui.auth.AuthScreens.error;
import static ir.mimelin.android.ui.auth.AuthScreens.icon;
import static ir.mimelin.android.ui.auth.AuthScreens.next;
import static ir.mimelin.android.ui.auth.AuthScreens.page;
import static ir.mimelin.android.ui.auth.AuthScreens.pageOf;
import static ir.mimelin.android.ui.auth.AuthScreens.top;
import static ir.mimelin.android.ui.auth.AuthScreens.tapIcon;
import static ir.mimelin.android.ui.auth.AuthScreens.title;
import static ir.mimelin.android.ui.auth.AuthScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ir.mimelin.android.R;
import ir.mimelin.android.data.remote.request.AuthRequests;
import ir.mimelin.android.ui.auth.login.view.LoginFragment;
import ir.mimelin.android.ui.auth.password.forgot.view.ForgotFragment;
import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment;
import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import stubserver.StubServer;

/** Log in, sign up and verify, forgotten password, and the way back through the pages. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    private final StubServer server = StubServer.ensureStarted();

    @Before
    public void setUp() {
        // Runs before every test, so server state left by an earlier test doesn't carry over.
        server.reset();
    }

    private static void later(int seconds) {
        // Moves the main looper's clock forward and runs whatever falls due, which is how the SMS
        // countdowns are advanced without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The main screen opened on a task of its own, with the session kept. */
    private static void assertLoggedInAndMainOpened(String phone) throws InterruptedException {
        // `next()` waits until the network answer starts an activity and consumes that intent.
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The two flags together start the main screen on a new task and clear the auth task, so
        // back from the main screen can't return to login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // The session is checked in `DataManager`'s stored state, not on screen.
        assertTrue(dataManager().isServerMode());
        // The saved phone must be in ASCII digits even when it was typed in Persian.
        assertEquals(phone, dataManager().getUserPhone());
    }

    /**
     * Always types all three fields, so an empty argument clears text left by an earlier call on
     * the same page. The page is returned so the caller can read field errors.
     */
    private static View signUp(AuthActivity a, String phone, String password, String referrer) {
        View p = page(a);
        type(p, R.id.etPhone, phone);
        type(p, R.id.etPassword, password);
        type(p, R.id.etReferrerId, referrer);
        click(p, R.id.btnSubmit);
        return p;
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        server.newUser("09121110001", "1234");
        // Page 2 opens login, as the splash passes it.
        AuthActivity a = auth(2);
        assertEquals(a.getString(R.string.login), title(a));
        View p = page(a);
        // Persian digits are typed here on purpose; the saved phone is then expected in ASCII.
        type(p, R.id.etPhone, "۰۹۱۲۱۱۱۰۰۰۱");
        type(p, R.id.etPassword, "۱۲۳۴");
        click(p, R.id.btnSubmit);
        assertLoggedInAndMainOpened("09121110001");
    }

    @Test
    public void loginShowsItsErrors() throws Exception {
        server.newUser("09121110002", "1234");
        AuthActivity a = auth(2);
        View p = page(a);
        // Each submit fixes the previous problem, so the field errors appear in the order the
        // screen checks them: empty phone, too-short phone, then empty password.
        click(p, R.id.btnSubmit);
        assertEquals(a.getString(R.string.input_phone), error(p, R.id.etPhone));
        type(p, R.id.etPhone, "0912");
        click(p, R.id.btnSubmit);
        assertEquals(a.getString(R.string.incorrect_phone), error(p, R.id.etPhone));
        type(p, R.id.etPhone, "09121110002");
        click(p, R.id.btnSubmit);
        assertEquals(a.getString(R.string.this_feild_required), error(p, R.id.etPassword));

        // A valid but wrong password passes the local checks and is refused by the server.
        type(p, R.id.etPassword, "4321");
        click(p, R.id.btnSubmit);
        assertRefused(a, "رمز عبور نادرست است");
    }

    @Test
    public void signsUpAndVerifiesWithTheSmsCode() throws Exception {
        AuthActivity a = auth(1);
        assertEquals(a.getString(R.string.signup), title(a));
        // With no referrer, sign-up moves on to the verify page. The code typed there is the one
        // the server recorded for this phone.
        signUp(a, "09121110003", "1234", "");
        View verify = pageOf(a, VerifyFragment.class);
        // The verify page's text names the number the code was sent to.
        assertTrue(((TextView) verify.findViewById(R.id.tvExplains)).getText().toString().contains("09121110003"));
        type(verify, R.id.etCode, server.lastCode("09121110003"));
        click(verify, R.id.btnSubmit);
        assertLoggedInAndMainOpened("09121110003");
    }

    @Test
    public void signUpShowsItsErrorsAndAWrongCodeLogsNobodyIn() throws Exception {
        AuthActivity a = auth(1);
        // Every attempt before the last valid one fails locally or is refused by the server, so
        // the sign-up page stays on top and `p` still refers to it.
        View p = signUp(a, "", "1234", "");
        assertEquals(a.getString(R.string.input_phone), error(p, R.id.etPhone));
        signUp(a, "0912", "1234", "");
        assertEquals(a.getString(R.string.incorrect_phone), error(p, R.id.etPhone));
        signUp(a, "09121110004", "", "");
        assertEquals(a.getString(R.string.enter_password), error(p, R.id.etPassword));
        // An unknown referrer id is refused by the server and the page stays on sign-up.
        signUp(a, "09121110004", "1234", "999999");
        waitFor(() -> "شناسه معرف یافت نشد".equals(snackbarText(a)));
        assertEquals(a.getString(R.string.signup), title(a));

        signUp(a, "09121110004", "1234", "");
        View verify = pageOf(a, VerifyFragment.class);
        // An empty code is stopped on the page without asking the server.
        click(verify, R.id.btnSubmit);
        assertEquals(a.getString(R.string.input_verification_code), error(verify, R.id.etCode));
        String code = server.lastCode("09121110004");
        // Picks a code certain to differ from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        type(verify, R.id.etCode, code.equals("0000") ? "1111" : "0000");
        click(verify, R.id.btnSubmit);
        assertRefused(a, "کد تایید نادرست است");
    }

    @Test
    public void resendsAfterTheCountdownThenOffersTheSmsApp() throws Exception {
        AuthActivity a = auth(1);
        signUp(a, "09121110005", "1234", "");
        View verify = pageOf(a, VerifyFragment.class);
        // Two seconds in, the timer matches "00:5" followed by a digit and resend stays hidden.
        // Sixty seconds later the countdown has ended and resend appears.
        later(2);
        assertTrue(((TextView) verify.findViewById(R.id.tvTimer)).getText().toString().matches("00:5\\d"));
        assertEquals(View.GONE, verify.findViewById(R.id.btnResendSMS).getVisibility());
        later(60);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.btnResendSMS).getVisibility());

        String first = server.lastCode("09121110005");
        click(verify, R.id.btnResendSMS);
        // The confirmation line shows once the server has answered the resend.
        waitFor(() -> verify.findViewById(R.id.tvSMSSentAgain).getVisibility() == View.VISIBLE);
        assertNotEquals(first + "?", server.lastCode("09121110005") + "?"); // a new SMS was asked for (it may repeat the digits)
        // Four seconds after the resend the timer is shown again. When that second countdown runs
        // out, a button to send the SMS from the phone's own messaging app is offered instead of
        // another resend.
        later(4);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tvTimer).getVisibility());
        later(61);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.btnSendSMS).getVisibility());
        click(verify, R.id.btnSendSMS);
        // Reads the intent the send button started and checks its address and body.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("sms:1000007037030", sms.getDataString());
        assertEquals("7030", sms.getStringExtra("sms_body"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndLogsIn() throws Exception {
        server.newUser("09121110006", "1234");
        AuthActivity a = auth(2);
        // Forgot-password is reached from the login page.
        click(page(a), R.id.btnForgotPassword);
        View forgot = pageOf(a, ForgotFragment.class);
        type(forgot, R.id.etPhone, "09121110006");
        click(forgot, R.id.btnSubmit);
        View reset = pageOf(a, ResetPassFragment.class);
        type(reset, R.id.etCode, server.lastCode("09121110006"));
        // Persian digits in the new password; the later login with "5678" in ASCII shows they were
        // normalised before being sent.
        type(reset, R.id.etPassword, "۵۶۷۸");
        click(reset, R.id.btnSubmit);
        assertLoggedInAndMainOpened("09121110006");
        // `blockingFirst` runs the login on the test thread; getting a Bearer token means the
        // server accepts the new password.
        assertEquals("Bearer", dataManager().login(new AuthRequests.PasswordRequest("09121110006", "5678").toMap()).blockingFirst().getTokenType());
    }

    @Test
    public void forgotAndResetShowTheirErrors() throws Exception {
        server.newUser("09121110007", "1234");
        AuthActivity a = auth(2);
        click(page(a), R.id.btnForgotPassword);
        View forgot = pageOf(a, ForgotFragment.class);
        // The forgot page checks its phone field the same way login does.
        click(forgot, R.id.btnSubmit);
        assertEquals(a.getString(R.string.input_phone), error(forgot, R.id.etPhone));
        type(forgot, R.id.etPhone, "0912");
        click(forgot, R.id.btnSubmit);
        assertEquals(a.getString(R.string.incorrect_phone), error(forgot, R.id.etPhone));
        type(forgot, R.id.etPhone, "09121110007");
        click(forgot, R.id.btnSubmit);

        View reset = pageOf(a, ResetPassFragment.class);
        String required = a.getString(R.string.this_feild_required);
        click(reset, R.id.btnSubmit);
        assertEquals(required, error(reset, R.id.etCode));
        // A one-digit code passes the local required check but is refused by the server. The
        // refusal shows as a snackbar and leaves the user logged out.
        type(reset, R.id.etCode, "1");
        click(reset, R.id.btnSubmit);
        assertEquals(required, error(reset, R.id.etPassword));
        type(reset, R.id.etPassword, "5678");
        click(reset, R.id.btnSubmit);
        waitFor(() -> "کد بازیابی نادرست است".equals(snackbarText(a)));
        assertFalse(dataManager().isServerMode());
    }

    @Test
    public void backAndTheToolbarIconWalkBackThroughThePages() throws Exception {
        server.newUser("09121110008", "1234");
        AuthActivity a = auth(2);
        // The toolbar icon's tag holds its drawable id. The first page shows `back_arrow_to_cross`
        // and a deeper page shows `cross_to_back_arrow`.
        assertEquals(R.drawable.back_arrow_to_cross, icon(a));
        click(page(a), R.id.btnForgotPassword);
        View forgot = pageOf(a, ForgotFragment.class);
        assertEquals(R.drawable.cross_to_back_arrow, icon(a));
        type(forgot, R.id.etPhone, "09121110008");
        click(forgot, R.id.btnSubmit);
        pageOf(a, ResetPassFragment.class);

        // Tapping the icon pops one page, as back does, and the icon changes back only when the
        // first page is on top again.
        tapIcon(a);
        assertTrue(top(a) instanceof ForgotFragment);
        assertEquals(R.drawable.cross_to_back_arrow, icon(a));
        a.onBackPressed();
        assertTrue(top(a) instanceof LoginFragment);
        assertEquals(R.drawable.back_arrow_to_cross, icon(a));
        a.onBackPressed();
        // Back on the first page finishes the activity instead of popping.
        assertTrue(a.isFinishing());

        // Started with no page, back closes it too
        AuthActivity noPage = start(AuthActivity.class, new Intent());
        // An intent with no page extra still opens the screen, and back finishes it at once.
        noPage.onBackPressed();
        assertTrue(noPage.isFinishing());
    }

    /** The server's refusal shows as a message; nobody is logged in and no screen opens. */
    private static void assertRefused(AuthActivity a, String message) throws InterruptedException {
        // Waits for the snackbar text first, so the checks below run after the server's answer has
        // been handled.
        waitFor(() -> message.equals(snackbarText(a)));
        assertFalse(dataManager().isServerMode());
        // Nothing was started at all, neither the main screen nor any other.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
