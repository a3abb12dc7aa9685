/*
 * Drives SplashActivity under Robolectric and checks where each launch path leads by reading the
 * activities the application records as started. The first test starts the splash and clicks its
 * three buttons in turn. The second stores a login mode before starting, so the splash hands off
 * to MainActivity and finishes without waiting for a click. Both tests read login state through
 * Screens.dataManager().
 */
package ir.mimelin.android.ui.splash;

import static ir.mimelin.android.Screens.dataManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.ui.auth.AuthActivity;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.splash.view.SplashActivity;
import ir.mimelin.android.util.LoggedInMode;

/** The launcher: log in, sign up or enter as a guest; a kept session goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Takes the earliest activity start still recorded by the application's Robolectric shadow, so
     * successive calls return starts in the order they happened.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loginAndSignUpOpenTheirAuthPagesAndSkipEntersAsGuest() {
        SplashActivity splash = Screens.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // The splash must still be open here, unlike the kept-session starts in the next test,
        // which finish at once.
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.btn_login).performClick();
        Intent login = next();
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        // Login asks for page 2 and sign-up for page 1. Because getIntExtra falls back to 0 when
        // the extra is missing, a missing extra can never pass either check.
        assertEquals(2, login.getIntExtra("extra_page_action", 0));
        splash.findViewById(R.id.btn_signup).performClick();
        assertEquals(1, next().getIntExtra("extra_page_action", 0));

        splash.findViewById(R.id.btn_skip_login).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // Skipping both starts MainActivity and finishes the splash, and it must also leave guest
        // mode stored.
        assertTrue(splash.isFinishing());
        assertTrue(dataManager().isGuestMode());
    }

    @Test
    public void aKeptSessionGoesStraightToMainWithTheWidgetsShortcut() {
        dataManager().setLoggedInMode(LoggedInMode.LOGGED_IN_MODE_GUEST);
        SplashActivity guest = Screens.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(guest.isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // A server session is stored with a token and type. The shortcut intent's action and JSON
        // extra must reach MainActivity unchanged.
        dataManager().saveSession(LoggedInMode.LOGGED_IN_MODE_SERVER, "token", "", "Bearer");
        SplashActivity splash = Screens.start(SplashActivity.class,
                new Intent("action_shortcut_click").putExtra("shortcut", "{\"identifier\":\"t1\"}"));
        assertTrue(splash.isFinishing());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("action_shortcut_click", main.getAction());
        assertEquals("{\"identifier\":\"t1\"}", main.getStringExtra("shortcut"));
    }
}
