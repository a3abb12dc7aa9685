/*
 * Registers StackWidgetDestCardService in the service-keyed injector factory map, which is the map
 * Dagger uses to build a DispatchingAndroidInjector<Service>.
 */
package ir.mimelin.android.di.activity;

import android.app.Service;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.widgets.StackWidgetDestCardService;

@Module(subcomponents = StackWidgetDestCardServiceModule.StackWidgetDestCardServiceSubcomponent.class)
public abstract class StackWidgetDestCardServiceModule {
    @Binds
    @IntoMap
    @ServiceKey(StackWidgetDestCardService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
            StackWidgetDestCardServiceSubcomponent.StackWidgetDestCardServiceBuilder builder);

    /**
     * No modules are installed, so injection draws only on the parent component's bindings and the
     * seeded service instance.
     */
    @Subcomponent
    public interface StackWidgetDestCardServiceSubcomponent extends AndroidInjector<StackWidgetDestCardService> {
        @Subcomponent.Builder
        abstract
        class StackWidgetDestCardServiceBuilder extends AndroidInjector.Builder<StackWidgetDestCardService> { }
    }
}
