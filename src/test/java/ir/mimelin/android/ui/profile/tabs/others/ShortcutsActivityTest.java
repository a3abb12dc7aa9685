/*
 * Checks the shortcuts screen. A top-up transaction is created and saved as a shortcut. Running it
 * again makes the server create a new top-up and shows the invoice sheet. Deleting the shortcut
 * empties the list and the server's shortcuts.
 */
package ir.mimelin.android.ui.profile.tabs.others;

import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.SERVER;
import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.login;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.menu;
import static ir.mimelin.android.Screens.start;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.tap;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.texts;
import static ir.mimelin.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity;

/** Shortcuts (saved transactions), as the others tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsActivityTest {

    @Test
    public void aShortcutRunsAgainAsItsKindAndIsDeletedOnTheServer() throws Exception {
        DataManager dm = login("09121000701", "secret");
        // The fields of the top-up request that payMobileTopup sends to the server.
        Map<String, String> topUp = new HashMap<>();
        topUp.put("operator", "mci");
        topUp.put("priceRial", "20000");
        topUp.put("isdirect", "true");
        topUp.put("type", "normal");
        topUp.put("mobile", "09121000701");
        String id = dm.payMobileTopup(topUp).blockingFirst().getData().getIdentifier();
        // The new transaction's identifier is what gets saved as a shortcut.
        dm.addShortcut(id).blockingFirst();

        ShortcutsActivity a = start(ShortcutsActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv);
        // The list loads asynchronously, so the test waits for its one row.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        tap(rv, 0);
        menu(a, R.string.execute_again);
        // a top-up again: the server made a new one, and the invoice sheet offers to pay it
        sheetWith(R.id.btnPayInternet);
        String again = SERVER.lastTransaction("09121000701");
        // The server's latest transaction differs from the original, so running the shortcut made
        // a new transaction instead of reusing the old one.
        assertNotEquals(id, again);
        assertEquals("topUp", dm.getTransaction(again).blockingFirst().getData().getTransactions().get(0).getTransactionType());
        // The row shows the top-up's mobile number.
        assertTrue(texts(rv.getChildAt(0)).contains("09121000701"));

        tap(rv, 0);
        menu(a, R.string.delete);
        // Deleting goes through the server, so the list empties only after the response.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(dm.getShortcuts().blockingFirst().getData().getShortcuts().isEmpty());
    }
}
