package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.widgets.StackWidgetDestCardService;

public abstract class StackWidgetDestCardServiceModule {

    /**
     * Dagger uses this builder to inject each StackWidgetDestCardService instance it is given.
     */
    public interface StackWidgetDestCardServiceSubcomponent extends AndroidInjector<StackWidgetDestCardService> {
        abstract
        class StackWidgetDestCardServiceBuilder extends AndroidInjector.Builder<StackWidgetDestCardService> { }
    }
}
