/*
 * Checks the quick-access widget against the stub server. A logged-in user pays for a top-up, the
 * transaction is added as a shortcut, and the widget's factory, bound through WidgetHost, must
 * list it. Tapping a row runs the list's click listener from the provider's template and starts
 * the splash screen with the shortcut, which the test follows into the main screen's detail sheet.
 * A guest gets the empty list, and adding or deleting a shortcut must broadcast an update naming
 * the provider's placed widget.
 */
package ir.mimelin.android.ui.widgets;

import static android.os.Looper.getMainLooper;
import static ir.mimelin.android.ui.widgets.WidgetHost.factory;
import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.Screens.sheetWith;
import static ir.mimelin.android.ui.profile.tabs.ProfileTestSupport.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.HashMap;
import java.util.Map;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.splash.view.SplashActivity;
import ir.mimelin.android.util.LoggedInMode;
import stubserver.StubServer;

/** The quick-access widget: the user's shortcuts from the server; a tap starts the app with one. */
@RunWith(RobolectricTestRunner.class)
public class QuickAccessWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** A logged-in user with a paid-for top-up; returns the top-up's identifier. */
    private static String topUp(String phone) {
        // The stub server is reset before logging in, and each test passes its own phone number,
        // so shortcuts made by another test are not listed.
        StubServer.ensureStarted().reset();
        Screens.loginAs(phone);
        // The top-up request as a string map: operator, price in rial, direct payment, normal
        // type, and the user's own number as the mobile to charge.
        Map<String, String> topUp = new HashMap<>();
        topUp.put("operator", "mci");
        topUp.put("priceRial", "20000");
        topUp.put("isdirect", "true");
        topUp.put("type", "normal");
        topUp.put("mobile", phone);
        // blockingFirst waits for the payment reply; the identifier it returns is what addShortcut
        // and deleteShortcut take.
        return dataManager().payMobileTopup(topUp).blockingFirst().getData().getIdentifier();
    }

    private View row(int widgetId, RemoteViewsService.RemoteViewsFactory factory) {
        // Always holds the first item; the template is the tag the provider set on widget_list, as
        // with the card widgets' stack.
        return new WidgetHost.Collection(app, widgets.getViewFor(widgetId).findViewById(R.id.widget_list).getTag()).hold(factory.getViewAt(0));
    }

    @Test
    public void listsTheShortcutsAndATapStartsTheAppWithIt() throws Exception {
        String id = topUp("09121115001");
        // The shortcut is added before the widget is placed, so the factory's first load already
        // sees it.
        dataManager().addShortcut(id).blockingFirst();
        int widget = widgets.createWidget(WidgetQuickAccessProvider.class, R.layout.widget_quick_access);
        RemoteViewsService.RemoteViewsFactory factory = factory(WidgetQuickAccessService.class, widget);
        assertEquals(1, factory.getCount());
        View row = row(widget, factory);
        // The expected title comes from the server's own shortcut list, so the test does not fix
        // its wording.
        String title = dataManager().getShortcuts().blockingFirst().getData().getShortcuts().get(0).getDisplayTitle();
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        AdapterView<?> list = widgets.getViewFor(widget).findViewById(R.id.widget_list);
        // The row's parent is the host collection; position and id are 0 because the row is held
        // alone.
        list.getOnItemClickListener().onItemClick((AdapterView<?>) row.getParent(), row, 0, 0);
        shadowOf(getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("action_shortcut_click", opened.getAction());
        // The shortcut extra is a string; only whether it contains the top-up's identifier is
        // checked.
        assertTrue(opened.getStringExtra("shortcut").contains(id));

        // The splash passes it on; the main screen shows the shortcut's transaction
        Screens.start(SplashActivity.class, opened);
        // The splash's next started activity is the MainActivity intent that carries the shortcut
        // on.
        Screens.start(MainActivity.class, shadowOf(app).getNextStartedActivity());
        String number = dataManager().getShortcuts().blockingFirst().getData().getShortcuts().get(0).getInternalTrackingNumber();
        // The detail sheet must show the shortcut's internal tracking number.
        assertTrue(texts(sheetWith(R.id.llDetailContainer)).contains(number));
    }

    @Test
    public void aGuestGetsTheEmptyList() {
        // Guest mode is set directly on the data manager, with no login or server reset before it.
        dataManager().setLoggedInMode(LoggedInMode.LOGGED_IN_MODE_GUEST);
        int widget = widgets.createWidget(WidgetQuickAccessProvider.class, R.layout.widget_quick_access);
        RemoteViewsService.RemoteViewsFactory factory = factory(WidgetQuickAccessService.class, widget);
        assertEquals(0, factory.getCount());
        assertNull(factory.getViewAt(0));
        // The empty text is read from the widget's own views, not from the factory.
        assertEquals(app.getString(R.string.empty_view_text),
                ((TextView) widgets.getViewFor(widget).findViewById(R.id.tv_empty_text)).getText().toString());
    }

    /** The update the provider was sent last, with the ids of its placed widgets. */
    private int[] lastUpdate() {
        int[] ids = null;
        // Broadcasts without a component are skipped before the class name is compared; the last
        // matching update wins, and null means none was sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            if (sent.getComponent() != null && WidgetQuickAccessProvider.class.getName().equals(sent.getComponent().getClassName())
                    && AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction()))
                ids = sent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        return ids;
    }

    @Test
    public void addingOrDeletingAShortcutRefreshesTheWidget() {
        String id = topUp("09121115002");
        int widget = widgets.createWidget(WidgetQuickAccessProvider.class, R.layout.widget_quick_access);
        RemoteViewsService.RemoteViewsFactory factory = factory(WidgetQuickAccessService.class, widget);
        // The widget is placed before the shortcut exists, so the first load is empty and the
        // later counts come from the refreshes.
        assertEquals(0, factory.getCount());

        DataManager dm = dataManager();
        dm.addShortcut(id).blockingFirst();
        // Adding a shortcut must itself broadcast an update naming this widget's id.
        assertArrayEquals(new int[]{widget}, lastUpdate());
        // The broadcast does not reload the factory; this does, as a host would on the update.
        factory.onDataSetChanged();
        assertEquals(1, factory.getCount());

        // Cleared so the next check only sees the broadcast caused by the delete.
        shadowOf(app).clearBroadcastIntents();
        dm.deleteShortcut(id).blockingFirst();
        assertArrayEquals(new int[]{widget}, lastUpdate());
        factory.onDataSetChanged();
        assertEquals(0, factory.getCount());
    }
}
