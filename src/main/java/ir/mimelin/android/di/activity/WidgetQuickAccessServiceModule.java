package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService;

public abstract class WidgetQuickAccessServiceModule {

    /**
     * Dagger uses this builder to inject each WidgetQuickAccessService instance it is given.
     */
    public interface WidgetQuickAccessServiceSubcomponent extends AndroidInjector<WidgetQuickAccessService> {
        abstract
        class WidgetQuickAccessServiceBuilder extends AndroidInjector.Builder<WidgetQuickAccessService> { }
    }
}
