package ir.mimelin.android.ui.base.view;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Returns the app's request manager for a context.
 */
public final class GlideHelper {
    /**
     * The cast succeeds only when Glide.with hands back an AppRequestManager; any other manager
     * throws ClassCastException.
     */
    public static AppRequestManager with(Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
