/*
 * Checks the screen that creates a referral id. A valid id is saved on the server and returned to
 * the caller. An empty id gets a field error, and a taken id gets the server's error. Destroying
 * the screen detaches its presenter.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids;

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
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ir.mimelin.android.R;
import ir.mimelin.android.ui.base.presenter.BasePresenter;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;
import ir.mimelin.android.widget.CustomEditText;

/** Creating a referral id, as the ids tab opens it (for a result). */
@RunWith(RobolectricTestRunner.class)
public class AddUserIdActivityTest {

    @Test
    public void theIdIsSavedOnTheServerAndReturnedToTheCaller() throws Exception {
        login("09121000301", "secret");
        AddUserIdActivity a = start(AddUserIdActivity.class, new Intent());
        ((CustomEditText) a.findViewById(R.id.etId)).setText("sara۱۲");
        a.findViewById(R.id.btnSubmit).performClick();
        // The snackbar marks the save. After 1500 ms the screen has closed with RESULT_OK.
        waitFor(() -> snackbarText(a) != null);
        later(1500);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("sara12", shadowOf(a).getResultIntent().getStringExtra("param_object"));
        assertEquals("sara12", dataManager().getInviteeList().blockingFirst().getData().getInvitees().get(0).getReferId());
    }

    @Test
    public void anEmptyIdShowsItsErrorAndATakenOneTheServersError() throws Exception {
        login("09121000302", "secret");
        // "taken" is registered first through the data manager, so the screen's own attempt with
        // it is refused by the server.
        dataManager().updateReferId("taken").blockingFirst();
        AddUserIdActivity a = start(AddUserIdActivity.class, new Intent());
        CustomEditText etId = a.findViewById(R.id.etId);
        // An empty id fails locally with user_id_not_set on the field, before any request.
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals(a.getString(R.string.user_id_not_set), etId.getError().toString());
        etId.setText("taken");
        a.findViewById(R.id.btnSubmit).performClick();
        // The server's refusal shows in a snackbar, and the screen stays open.
        waitFor(() -> "این شناسه قبلا گرفته شده است".equals(snackbarText(a)));
        later(1500);
        assertFalse(a.isFinishing());
    }

    @Test
    public void leavingTheScreenReleasesItsPresenter() {
        // setup() drives the activity to resumed. The presenter is attached then, and destroy()
        // must detach it.
        ActivityController<AddUserIdActivity> screen = Robolectric.buildActivity(AddUserIdActivity.class, new Intent()).setup();
        BasePresenter<?> presenter = (BasePresenter<?>) screen.get().getMPresenter();
        assertTrue(presenter.isViewAttached());
        screen.destroy();
        assertFalse(presenter.isViewAttached());
    }
}
