package ir.mimelin.android.ui.auth;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import ir.mimelin.android.Screens;
import ir.mimelin.android.widget.CustomEditText;

/** What the splash and sign-in tests share: the auth screen's pages, fields and toolbar, and the screen started next. */
public final class AuthScreens {

    private AuthScreens() {}

    /** The auth screen as the splash starts it: 1 sign-up, 2 login. */
    public static AuthActivity auth(int page) {
        return Screens.start(AuthActivity.class, new Intent().putExtra("extra_page_action", page));
    }

    /** The page on top (the ones below are hidden). */
    public static Fragment top(AuthActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.isVisible()) top = f;
        return top;
    }

    public static View page(AuthActivity a) {
        return top(a).getView();
    }

    /** Waits until this page is on top (the server's answer opens it). */
    public static View pageOf(AuthActivity a, Class<? extends Fragment> page) throws InterruptedException {
        Screens.waitFor(() -> page.isInstance(top(a)));
        return page(a);
    }

    public static void type(View page, int id, String text) {
        View field = page.findViewById(id);
        if (field instanceof CustomEditText) ((CustomEditText) field).setText(text);
        else ((EditText) field).setText(text);
    }

    public static void click(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String error(View page, int id) {
        View field = page.findViewById(id);
        CharSequence e = field instanceof CustomEditText ? ((CustomEditText) field).getError() : ((EditText) field).getError();
        return e == null ? null : e.toString();
    }

    /** The activity started next, once the network's answer starts one. */
    public static Intent next() throws InterruptedException {
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** The first page's toolbar title (later titles animate in, which Robolectric's TextSwitcher doesn't follow) and the icon's drawable. */
    public static String title(AuthActivity a) {
        View toolbar = ((AuthView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getMToolbar();
        return ((TextView) find(toolbar, TextSwitcher.class).getCurrentView()).getText().toString();
    }

    private static ImageView iconView(AuthActivity a) {
        return find(((AuthView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getMToolbar(), ImageView.class);
    }

    public static int icon(AuthActivity a) {
        return (Integer) iconView(a).getTag();
    }

    public static void tapIcon(AuthActivity a) {
        iconView(a).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
