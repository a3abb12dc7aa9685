/*
 * Checks the screen that adds or edits a saved phone number. Each test logs in, opens the activity
 * with an "action_add" or "action_edit" intent, fills the form through submit, and then checks
 * three things: the result intent returned to the caller, the server's favorite list (saved), and
 * the local cache. The contact-picker test registers a resolver for the pick intent and installs
 * the nested Contacts provider, so that the picker's result can be read back.
 */
package ir.mimelin.android.ui.profile.tabs.others;

import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.later;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.login;
import static ir.mimelin.android.Screens.snackbarText;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ir.mimelin.android.R;
import ir.mimelin.android.data.remote.model.UserPhoneNumber;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity;
import ir.mimelin.android.widget.CustomEditText;

/** Adding or editing a saved number, as the numbers screen opens it (for a result). */
@RunWith(RobolectricTestRunner.class)
public class AddNumberActivityTest {

    /**
     * The intent's action picks the screen's mode. These tests use "action_add" and "action_edit".
     */
    private static AddNumberActivity open(Intent intent) {
        return start(AddNumberActivity.class, intent);
    }

    /**
     * Both fields are set before the click, so validation sees the phone and the name together.
     */
    private static void submit(AddNumberActivity a, String phone, String name) {
        ((CustomEditText) a.findViewById(R.id.etPhone)).setText(phone);
        ((CustomEditText) a.findViewById(R.id.etName)).setText(name);
        a.findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Reads the favorite numbers from the server's copy of the user (getUserInfo2), not from the
     * cached profile that getUserInfo returns.
     */
    private static List<UserPhoneNumber> saved() {
        return dataManager().getUserInfo2().blockingFirst().getUser().getFavoriteNumbers();
    }

    /**
     * The snackbar marks that the save finished. The 1500 ms wait lets the screen close itself
     * before it is checked. The saved number comes back as a Serializable under "param_object",
     * next to RESULT_OK.
     */
    private static UserPhoneNumber returned(AddNumberActivity a) throws InterruptedException {
        waitFor(() -> snackbarText(a) != null);
        later(1500);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return (UserPhoneNumber) shadowOf(a).getResultIntent().getSerializableExtra("param_object");
    }

    @Test
    public void aNumberIsSavedWithItsOperatorAndReturned() throws Exception {
        login("09121000601", "secret");
        AddNumberActivity a = open(new Intent().setAction("action_add"));
        submit(a, "09351234567", "علی");
        UserPhoneNumber n = returned(a);
        // "09351234567" gets its operator without any prompt, so the operator is worked out from
        // the number itself.
        assertEquals("irancell", n.getProvider());
        assertEquals("irancell", saved().get(0).getProvider());
        // The nickname is checked in the local cache, while saved() confirmed the operator on the
        // server.
        assertEquals("علی", dataManager().getUserInfo().getFavoriteNumbers().get(0).getNickname());

        // a number that doesn't tell its operator asks for it
        AddNumberActivity b = open(new Intent().setAction("action_add"));
        // This number's operator is not known from its prefix, so a sheet asks for it and the test
        // picks the Rightel row.
        submit(b, "09981234567", "مریم");
        sheetWith(R.id.llRightel).performClick();
        assertEquals("rightel", returned(b).getProvider());
        // The second save lands at index 1, after the first one at index 0.
        assertEquals("rightel", saved().get(1).getProvider());
    }

    @Test
    public void anEditKeepsThePhoneSavesTheNameAndReturnsThePosition() throws Exception {
        login("09121000602", "secret");
        // The number already exists on the server before the edit, so submitting updates that
        // entry instead of adding another.
        dataManager().updateFavoriteNumber(new UserPhoneNumber("09351234567", "mobile", "irancell", "علی")).blockingFirst();
        // Position 1 belongs to the caller's list. It is returned unchanged in the result, while
        // the entry sits at index 0 on the server (see the last assertion).
        AddNumberActivity a = open(new Intent().setAction("action_edit").putExtra("param_position", 1)
                .putExtra("param_object", new UserPhoneNumber("09351234567", "mobile", "irancell", "علی")));
        CustomEditText phone = a.findViewById(R.id.etPhone);
        assertEquals("09351234567", phone.getText());
        // In edit mode the phone field's inner input (child 0) cannot take focus, so the phone
        // can't be changed, only the name.
        assertFalse(phone.getChildAt(0).isFocusable());
        submit(a, "09351234567", "علی ر");
        assertEquals("علی ر", returned(a).getNickname());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("param_position", -1));
        assertEquals("علی ر", saved().get(0).getNickname());
    }

    @Test
    public void anEmptyOrInvalidPhoneOrAnEmptyNameShowsItsErrorAndSavesNothing() throws Exception {
        login("09121000603", "secret");
        AddNumberActivity a = open(new Intent().setAction("action_add"));
        CustomEditText phone = a.findViewById(R.id.etPhone), name = a.findViewById(R.id.etName);
        // The three cases, in order: an empty phone gets input_phone; a seven-digit phone gets
        // incorrect_phone; a valid phone with an empty name gets the name field's error.
        submit(a, "", "علی");
        assertEquals(a.getString(R.string.input_phone), phone.getError().toString());
        submit(a, "0935123", "علی");
        assertEquals(a.getString(R.string.incorrect_phone), phone.getError().toString());
        submit(a, "09351234567", "");
        assertEquals(a.getString(R.string.input_phone_owner_name), name.getError().toString());
        // After 2000 ms the screen is still open and the server list is empty, so none of the
        // invalid submits saved anything.
        later(2000);
        assertFalse(a.isFinishing());
        assertTrue(saved().isEmpty());
    }

    /** The phone's contacts, as the picker hands one back. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * A MatrixCursor built on the caller's projection accepts this two-value row only if the
         * projection has exactly two columns, with the number first and the name second.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // URI id "1" returns a mobile number in +98 form, and any other id returns a landline.
            c.addRow(new Object[]{uri.getLastPathSegment().equals("1") ? "+98 935 123 4567" : "021 8888 1234", "علی"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aPickedContactFillsTheFormOnlyWithAMobileNumber() throws Exception {
        login("09121000604", "secret");
        AddNumberActivity a = open(new Intent().setAction("action_add"));
        CustomEditText phone = a.findViewById(R.id.etPhone);
        // Child 3 of the phone field is its contacts action. It is visible in add mode.
        View contacts = phone.getChildAt(3); // the field's contacts action
        assertEquals(View.VISIBLE, contacts.getVisibility());
        contacts.performClick();
        // No app answers ACTION_PICK yet, so the click shows can_not_pick_contact instead of
        // starting anything.
        assertEquals(a.getString(R.string.can_not_pick_contact), snackbarText(a));

        Intent pick = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "contacts";
        app.activityInfo.name = "Picker";
        // Registering a resolver for the exact pick intent lets the second click start it.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(pick, app);
        contacts.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, started.getAction());

        // The authority matches the result URIs below, so the screen's query reaches Contacts.
        Robolectric.setupContentProvider(Contacts.class, "contacts.test");
        // Id 2 returns "021 8888 1234", which is not a mobile number. It is rejected with a
        // snackbar, and the phone field stays empty.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts.test/2")));
        assertEquals(a.getString(R.string.incorrect_selected_number), snackbarText(a));
        assertEquals("", phone.getText());
        // Id 1 returns "+98 935 123 4567", which fills the field as "09351234567": the +98 becomes
        // 0 and the spaces go. The contact name fills the name field.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts.test/1")));
        assertEquals("09351234567", phone.getText());
        assertEquals("علی", ((CustomEditText) a.findViewById(R.id.etName)).getText());
    }
}
