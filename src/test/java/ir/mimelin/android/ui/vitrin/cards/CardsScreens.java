package ir.mimelin.android.ui.vitrin.cards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;

/** Steps the card and IBAN tests share, beyond Screens. */
final class CardsScreens {
    private CardsScreens() {}

    /** Lets the screen's delayed steps run (it closes 1.5 s after saving). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text of the newest message bar (earlier ones may still be leaving). */
    static String lastSnackbar(Activity activity) {
        later(500);
        return newest(activity.getWindow().getDecorView(), null);
    }

    private static String newest(View v, String found) {
        if (v.getId() == android.support.design.R.id.snackbar_text) found = ((TextView) v).getText().toString();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found = newest(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** Taps the list's row as a finger would (the list listens to touches, not clicks). */
    static void tapRow(RecyclerView rv, int position) {
        later(0);
        View row = rv.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Picks the menu sheet's row at this index (in the order the screen adds them). */
    static void pickMenuItem(int index) throws InterruptedException {
        ((ViewGroup) Screens.sheetWith(R.id.ll_items)).getChildAt(index).performClick();
    }

    /** Confirms on the confirmation sheet; returns its message. */
    static String confirm() throws InterruptedException {
        String message = ((TextView) Screens.sheetWith(R.id.tvMessage)).getText().toString();
        Screens.sheetWith(R.id.btnDone).performClick();
        return message;
    }
}
