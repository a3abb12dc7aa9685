package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Pushe push-notification SDK (co.ronash.pushe, which no registry serves): no
 * push service is reached; initialize gives this install an id once, kept in its preferences.
 */
public class Pushe {
    private static final String PREFS = "pushe";
    private static final String KEY_ID = "pushe_id";

    /** showDialog (ask the user to fix missing services) has nothing to ask here. */
    public static void initialize(Context context, boolean showDialog) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_ID)) prefs.edit().putString(KEY_ID, UUID.randomUUID().toString()).apply();
    }

    /** This install's id, or null before initialize. */
    public static String getPusheId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, null);
    }
}
