/*
 * Sets a StackWidgetOriginCardService's data manager field from a static method, so the service
 * receives it without creating it.
 */
package ir.mimelin.android.ui.widgets;

import ir.mimelin.android.data.DataManager;

public final class StackWidgetOriginCardServiceInjector {
    /** Injects {@link StackWidgetOriginCardService}'s data manager. */
    public static void injectService(StackWidgetOriginCardService service, DataManager dataManager) {
        service.mDataManager = dataManager;
    }
}
