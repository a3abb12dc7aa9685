package ir.mimelin.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.util.LoggedInMode;
import stubserver.StubServer;

/** What screen tests share: the session, starting a screen, waiting for the network, reading sheets and messages. */
public final class Screens {

    /** The screens the running test started, destroyed when it ends (TestBase). */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Screens() {}

    public static DataManager dataManager() {
        return ((Base) RuntimeEnvironment.getApplication()).getComponent().dataManager();
    }

    /** A fresh user on the stand-in server, logged in on the phone. */
    public static void loginAs(String phone) {
        dataManager().saveSession(LoggedInMode.LOGGED_IN_MODE_SERVER, StubServer.ensureStarted().newUser(phone, "secret"), "", "Bearer");
    }

    /** Starts the screen with the intent its caller gives (created, started, resumed). */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        started.add(controller);
        return controller.get();
    }

    /** Destroys the screens the test started, as leaving them does: each detaches its presenter and drops its calls in flight. */
    static void closeAll() {
        for (ActivityController<?> controller : started) controller.close();
        started.clear();
    }

    /** Runs the main looper until the condition holds: the Rx calls answer on it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The view with this id on the dialog or sheet shown last, once it shows. */
    public static View sheetWith(int id) throws InterruptedException {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The text of the message bar the screen shows, or null. */
    public static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
