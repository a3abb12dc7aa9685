/*
 * Sets a StackWidgetDestCardService's data manager field from a static method, so the service
 * receives it ready-made.
 */
package ir.mimelin.android.ui.widgets;

import ir.mimelin.android.data.DataManager;

public final class StackWidgetDestCardServiceInjector {
    /** Injects {@link StackWidgetDestCardService}'s data manager. */
    public static void injectService(StackWidgetDestCardService service, DataManager dataManager) {
        service.mDataManager = dataManager;
    }
}
