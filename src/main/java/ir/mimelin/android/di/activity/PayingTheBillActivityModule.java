/*
 * Registers PayingTheBillActivity for Dagger Android injection through a subcomponent that
 * installs no modules of its own.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.bill.PayingTheBillActivity;

@Module(subcomponents = PayingTheBillActivityModule.PayingTheBillActivitySubcomponent.class)
public abstract class PayingTheBillActivityModule {
    @Binds
    @IntoMap
    @ActivityKey(PayingTheBillActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            PayingTheBillActivitySubcomponent.PayingTheBillActivityBuilder builder);

    /**
     * With no modules listed, the activity can be injected only with bindings inherited from the
     * parent component and with the seeded PayingTheBillActivity instance itself.
     */
    @Subcomponent
    public interface PayingTheBillActivitySubcomponent extends AndroidInjector<PayingTheBillActivity> {
        @Subcomponent.Builder
        abstract
        class PayingTheBillActivityBuilder extends AndroidInjector.Builder<PayingTheBillActivity> { }
    }
}
