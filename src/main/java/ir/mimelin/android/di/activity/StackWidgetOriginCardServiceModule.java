package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardService;

public abstract class StackWidgetOriginCardServiceModule {

    /**
     * Dagger uses this builder to inject each StackWidgetOriginCardService service instance it is
     * given.
     */
    public interface StackWidgetOriginCardServiceSubcomponent extends AndroidInjector<StackWidgetOriginCardService> {
        abstract
        class StackWidgetOriginCardServiceBuilder extends AndroidInjector.Builder<StackWidgetOriginCardService> {}
    }
}
