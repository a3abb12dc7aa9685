/*
 * Maps MoneyTransferActivity to the builder of a subcomponent that installs
 * MoneyTransferPresenterCaster, giving the activity its own injection graph.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;
import ir.mimelin.android.ui.vitrin.moneytransfer.MoneyTransferPresenterCaster;

@Module(subcomponents = MoneyTransferActivityModule.MoneyTransferActivitySubcomponent.class)
public abstract class MoneyTransferActivityModule {
    /**
     * If no parent component includes this module, the dispatching injector finds no entry for
     * MoneyTransferActivity and injecting it throws IllegalArgumentException.
     */
    @Binds
    @IntoMap
    @ActivityKey(MoneyTransferActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MoneyTransferActivitySubcomponent.MoneyTransferActivityBuilder builder);

    @Subcomponent(modules = MoneyTransferPresenterCaster.class)
    public interface MoneyTransferActivitySubcomponent extends AndroidInjector<MoneyTransferActivity> {
        /**
         * Generated by Dagger. Its create step binds the activity instance before building.
         */
        @Subcomponent.Builder
        abstract
        class MoneyTransferActivityBuilder extends AndroidInjector.Builder<MoneyTransferActivity> { }
    }

}
