package ir.mimelin.android.ui.profile.tabs;

import static ir.mimelin.android.Screens.dataManager;
import static ir.mimelin.android.Screens.sheetWith;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.util.LoggedInMode;
import stubserver.StubServer;

/** What the profile screens' tests add to Screens: a user with a password and a cached profile, menus, rows. */
public final class ProfileTestSupport {
    public static final StubServer SERVER = StubServer.ensureStarted();

    private ProfileTestSupport() {}

    /** A fresh server with this user logged in on the phone, and the profile cached as the app caches it. */
    public static DataManager login(String phone, String password) {
        SERVER.reset();
        DataManager dm = dataManager();
        dm.saveSession(LoggedInMode.LOGGED_IN_MODE_SERVER, SERVER.newUser(phone, password), "", "Bearer");
        dm.setUserPhone(phone);
        refreshProfile();
        return dm;
    }

    /** A user who signs up with the referral id. */
    public static void invite(DataManager dm, String id, String phone) {
        Map<String, String> f = new HashMap<>();
        f.put("phone", phone);
        f.put("password", "secret");
        f.put("referid", id);
        dm.register(f).blockingFirst();
        f.clear();
        f.put("phone", phone);
        f.put("code", SERVER.lastCode(phone));
        dm.verifyRegistration(f).blockingFirst();
    }

    public static void refreshProfile() {
        dataManager().setUserInfo(dataManager().getUserInfo2().blockingFirst().getUser());
    }

    /** Lets the screens' delayed steps (closing after a message) run. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Picks the item with this title on the bottom-sheet menu shown last. */
    public static void menu(Activity activity, int titleRes) throws InterruptedException {
        ViewGroup items = (ViewGroup) sheetWith(R.id.ll_items);
        for (int i = 0; i < items.getChildCount(); i++)
            if (texts(items.getChildAt(i)).contains(activity.getString(titleRes))) {
                items.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError("no menu item " + activity.getString(titleRes));
    }

    /** A finger's tap on a list's row. */
    public static void tap(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text a view shows, itself and inside. */
    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }
}
