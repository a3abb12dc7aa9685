/*
 * Checks the password-change screen: local validation of its three fields, server rejection of a
 * wrong current password, and a successful change. A successful change is proven by logging in
 * again with the new password.
 */
package ir.mimelin.android.ui.profile.tabs.others;

import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.later;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.login;
import static ir.mimelin.android.Screens.snackbarText;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.mimelin.android.R;
import ir.mimelin.android.data.remote.request.AuthRequests;
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity;

/** Changing the password, as the others tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Sets the current, new and repeated password in that order, then submits.
     */
    private static void submit(ChangePasswordActivity a, String current, String next, String repeat) {
        ((EditText) a.findViewById(R.id.etCurrentPass)).setText(current);
        ((EditText) a.findViewById(R.id.etNewPass)).setText(next);
        ((EditText) a.findViewById(R.id.etNewPassRepeat)).setText(repeat);
        a.findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Returns the inline error on the given field, or null if it has none.
     */
    private static CharSequence error(ChangePasswordActivity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    @Test
    public void theServerTakesTheNewPasswordWithPersianDigitsNormalised() throws Exception {
        login("09121000201", "1234");
        ChangePasswordActivity a = start(ChangePasswordActivity.class, new Intent());
        // "۱۲۳۴" and "۵۶۷۸" are Persian digits for 1234 and 5678. The current one must match the
        // login password.
        submit(a, "۱۲۳۴", "۵۶۷۸", "۵۶۷۸");
        waitFor(() -> snackbarText(a) != null);
        later(2000);
        assertTrue(a.isFinishing());
        // A fresh login with the ASCII "5678" getting a Bearer token shows that the server stored
        // the normalised new password.
        assertEquals("Bearer", dataManager().login(new AuthRequests.PasswordRequest("09121000201", "5678").toMap()).blockingFirst().getTokenType());
    }

    @Test
    public void emptyFieldsADifferentRepeatAndAWrongCurrentPasswordShowTheirErrors() throws Exception {
        login("09121000202", "1234");
        ChangePasswordActivity a = start(ChangePasswordActivity.class, new Intent());
        String required = a.getString(R.string.this_feild_required);
        // Each empty field gets this_feild_required. A repeat that differs by one digit gets
        // passwords_not_match. None of these reach the server, so no snackbar appears.
        submit(a, "", "5678", "5678");
        assertEquals(required, error(a, R.id.etCurrentPass));
        submit(a, "1234", "", "5678");
        assertEquals(required, error(a, R.id.etNewPass));
        submit(a, "1234", "5678", "");
        assertEquals(required, error(a, R.id.etNewPassRepeat));
        submit(a, "1234", "5678", "5679");
        assertEquals(a.getString(R.string.passwords_not_match), error(a, R.id.etNewPassRepeat));
        assertNull(snackbarText(a));

        // A wrong current password passes local checks. The server's message arrives in a
        // snackbar, and the screen stays open.
        submit(a, "4321", "5678", "5678");
        waitFor(() -> "رمز عبور فعلی نادرست است".equals(snackbarText(a)));
        later(2000);
        assertFalse(a.isFinishing());
    }
}
