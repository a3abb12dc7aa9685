/*
 * Sets a WidgetQuickAccessService's data manager field from a static method, so the service
 * receives it ready-made.
 */
package ir.mimelin.android.ui.widgets;

import ir.mimelin.android.data.DataManager;

public final class WidgetQuickAccessServiceInjector {
    /** Injects {@link WidgetQuickAccessService}'s data manager. */
    public static void injectService(WidgetQuickAccessService service, DataManager dataManager) {
        service.mDataManager = dataManager;
    }
}
