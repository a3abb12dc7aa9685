/*
 * Registers MobileNetAndChargeActivity for Dagger Android injection. Its subcomponent installs
 * ChargeCodeFragmentModule, InternetFragmentBindingModule and DirectChargeFragmentModule.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity;
import ir.mimelin.android.ui.vitrin.phone.code.ChargeCodeFragmentModule;
import ir.mimelin.android.ui.vitrin.phone.internet.InternetFragmentBindingModule;
import ir.mimelin.android.ui.vitrin.phone.direct.DirectChargeFragmentModule;

@Module(subcomponents = MobileNetAndChargeActivityModule.MobileNetAndChargeActivitySubcomponent.class)
public abstract class MobileNetAndChargeActivityModule {
    /**
     * Takes the builder as its argument, which Dagger permits because the module declares the
     * subcomponent. The builder serves as the AndroidInjector.Factory stored under the activity's
     * class key.
     */
    @Binds
    @IntoMap
    @ActivityKey(MobileNetAndChargeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MobileNetAndChargeActivitySubcomponent.MobileNetAndChargeActivityBuilder builder);

    /**
     * The three modules share this graph, which also sees the parent component's bindings.
     * Bindings made here are invisible to other activities' subcomponents.
     */
    @Subcomponent(modules = {ChargeCodeFragmentModule.class, InternetFragmentBindingModule.class,
            DirectChargeFragmentModule.class})
    public interface MobileNetAndChargeActivitySubcomponent extends AndroidInjector<MobileNetAndChargeActivity> {
        @Subcomponent.Builder
        abstract
        class MobileNetAndChargeActivityBuilder extends AndroidInjector.Builder<MobileNetAndChargeActivity> { }
    }
}
