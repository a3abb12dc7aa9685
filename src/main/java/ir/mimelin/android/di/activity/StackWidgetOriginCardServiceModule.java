/*
 * Lets Dagger Android inject StackWidgetOriginCardService by binding its subcomponent builder into
 * the Service map under @ServiceKey.
 */
package ir.mimelin.android.di.activity;

import android.app.Service;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardService;

@Module(subcomponents = StackWidgetOriginCardServiceModule.StackWidgetOriginCardServiceSubcomponent.class)
public abstract class StackWidgetOriginCardServiceModule {
    @Binds
    @IntoMap
    @ServiceKey(StackWidgetOriginCardService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
            StackWidgetOriginCardServiceSubcomponent.StackWidgetOriginCardServiceBuilder builder);

    /**
     * An empty subcomponent: only parent bindings and the service itself are available.
     */
    @Subcomponent
    public interface StackWidgetOriginCardServiceSubcomponent extends AndroidInjector<StackWidgetOriginCardService> {
        @Subcomponent.Builder
        abstract
        class StackWidgetOriginCardServiceBuilder extends AndroidInjector.Builder<StackWidgetOriginCardService> {}
    }
}
