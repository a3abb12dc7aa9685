/*
 * Registers WidgetQuickAccessService with Dagger Android's service injection through a
 * subcomponent that installs no modules.
 */
package ir.mimelin.android.di.activity;

import android.app.Service;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService;

@Module(subcomponents = WidgetQuickAccessServiceModule.WidgetQuickAccessServiceSubcomponent.class)
public abstract class WidgetQuickAccessServiceModule {
    /**
     * Stored under WidgetQuickAccessService.class in the service factory map. A second binding for
     * that key in the same graph fails compilation.
     */
    @Binds
    @IntoMap
    @ServiceKey(WidgetQuickAccessService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
            WidgetQuickAccessServiceSubcomponent.WidgetQuickAccessServiceBuilder builder);

    /**
     * Lists no modules, so only parent bindings and the seeded service reach it.
     */
    @Subcomponent
    public interface WidgetQuickAccessServiceSubcomponent extends AndroidInjector<WidgetQuickAccessService> {
        @Subcomponent.Builder
        abstract
        class WidgetQuickAccessServiceBuilder extends AndroidInjector.Builder<WidgetQuickAccessService> { }
    }
}
