/*
 * Checks what the support-chat screen passes to the Crisp SDK when it opens. The test first gives
 * the user a name and two credit transactions on the server, one of them marked paid. It then
 * waits until the asynchronously filled session data holds the last keys, and checks the app,
 * device, profile, credit and transaction values.
 */
package ir.mimelin.android.ui.profile.tabs.others;

import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.SERVER;
import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.login;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import im.crisp.sdk.Crisp;
import ir.mimelin.android.ui.profile.tabs.others.crisp.CrispActivity;

/** The support chat, as the others tab opens it: what the chat is told about the user. */
@RunWith(RobolectricTestRunner.class)
public class CrispActivityTest {

    @Test
    public void theChatGetsTheAppDeviceProfileAndLastTransactions() throws Exception {
        login("09121000401", "secret");
        dataManager().updateUserInfo(Collections.singletonMap("name", "مینا")).blockingFirst();
        // The first credit's identifier is marked paid. The second is left as created, so the
        // session data carries two different transaction entries.
        String paid = dataManager().addCredit("5000").blockingFirst().getData().getIdentifier();
        SERVER.markPaid(paid);
        dataManager().addCredit("7000").blockingFirst();

        CrispActivity a = start(CrispActivity.class, new Intent());
        Map<String, String> data = Crisp.Session.getData();
        // The session map fills in over time. The wait covers keys from the transaction, profile
        // and device sources before anything is asserted.
        waitFor(() -> data.containsKey("t2_number") && data.containsKey("name") && data.containsKey("device_name"));
        assertEquals("226", data.get("app_version_code"));
        assertEquals("2.2.4", data.get("app_version_name"));
        assertEquals("sdk:35", data.get("device_android_version"));
        assertEquals("09121000401", Crisp.User.getPhone());
        assertEquals("مینا", Crisp.User.getNickname());
        assertEquals("مینا", data.get("name"));
        // The server's credit divided by ten, with integer division, is what the screen reports as
        // credit_toman.
        assertEquals(String.valueOf(SERVER.credit("09121000401") / 10), data.get("credit_toman"));
        assertEquals("unverified", data.get("verification_status"));
        assertNotNull(data.get("t1_number"));
        // t1 carries a number but no track id, while t2 has a non-empty track id.
        assertFalse(data.containsKey("t1_track_id"));
        assertTrue(data.get("t2_track_id").length() > 0);
        assertFalse(a.isFinishing());
    }
}
