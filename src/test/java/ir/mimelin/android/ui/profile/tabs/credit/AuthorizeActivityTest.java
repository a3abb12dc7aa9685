/*
 * Checks how AuthorizeActivity lays itself out for each listed identity verification status. open
 * writes a cached profile that holds only that status, parsed with Gson, then starts a new
 * activity that reads it. shown turns the visibility of five views into a string of ones and
 * zeros. The test walks the statuses and compares that pattern and the status text, and for
 * unverified and rejected it also checks the buttons.
 */
package ir.mimelin.android.ui.profile.tabs.credit;

import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.mimelin.android.R;
import ir.mimelin.android.data.remote.model.UserProfile;
import ir.mimelin.android.ui.profile.tabs.credit.authorize.view.AuthorizeActivity;

/** Identity verification status, as the credit tab opens it, from the cached profile. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeActivityTest {

    private AuthorizeActivity open(String status) {
        // Every other profile field is left unset, so the screen depends only on the status.
        dataManager().setUserInfo(new Gson().fromJson("{\"verificationStatus\":\"" + status + "\"}", UserProfile.class));
        return start(AuthorizeActivity.class, new Intent());
    }

    private static String shown(AuthorizeActivity a) {
        int[] cards = {R.id.cvExplainNotAuthorized, R.id.ivExample, R.id.cvSendDocument, R.id.cvStatusDetails, R.id.tvStatusDescription};
        StringBuilder s = new StringBuilder();
        // isShown also needs every ancestor to be visible, so a view inside a hidden card counts
        // as 0. unverified gives 11100: the explanation, the example and the send-document card.
        for (int id : cards) s.append(a.findViewById(id).isShown() ? '1' : '0');
        return s.toString();
    }

    @Test
    public void eachStatusHasItsLayoutAndItsButtonsOpenTheirLinks() {
        AuthorizeActivity a = open("unverified");
        assertEquals("11100", shown(a));
        a.findViewById(R.id.btnAuthorizeGuide).performClick();
        assertEquals("https://company.example/idcp", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.btnSendDocument).performClick();
        assertEquals("https://company.example/support", shadowOf(a).getNextStartedActivity().getDataString());

        Object[][] states = {
                {"missingDocuments", "00111", R.string.your_document_is_incomplete},
                {"rejected", "00111", R.string.your_document_is_rejected},
                {"verifying", "00011", R.string.your_document_is_pending},
                {"verified", "00010", R.string.your_document_is_authorized}};
        for (Object[] state : states) {
            a = open((String) state[0]);
            // The status name is the failure message, so a wrong pattern names its state. The
            // later states drop the explanation and the example, verifying also drops sending, and
            // verified keeps only the status details.
            assertEquals((String) state[0], state[1], shown(a));
            assertEquals(a.getString((Integer) state[2]), ((TextView) a.findViewById(R.id.tvStatus)).getText().toString());
        }
        // A rejected status relabels the send-document button as contacting support.
        assertEquals(a.getString(R.string.contact_support), ((TextView) open("rejected").findViewById(R.id.btnSendDocument)).getText().toString());
    }
}
