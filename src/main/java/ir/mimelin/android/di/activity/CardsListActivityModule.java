/*
 * Registers the injector factory for CardsListActivity. Its subcomponent installs
 * CardsFragmentModule and ShebaFragmentModule, so bindings from both are available within that
 * activity's graph.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.CardsFragmentModule;
import ir.mimelin.android.ui.vitrin.cards.sheba.ShebaFragmentModule;

@Module(subcomponents = CardsListActivityModule.CardsListActivitySubcomponent.class)
public abstract class CardsListActivityModule {
    /**
     * The map stores the Factory type. AndroidInjector.Builder implements it by calling
     * seedInstance with the activity and then build.
     */
    @Binds
    @IntoMap
    @ActivityKey(CardsListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CardsListActivitySubcomponent.CardsListActivityBuilder builder);

    @Subcomponent(modules = {CardsFragmentModule.class, ShebaFragmentModule.class})
    public interface CardsListActivitySubcomponent extends AndroidInjector<CardsListActivity> {
        @Subcomponent.Builder
        abstract
        class CardsListActivityBuilder extends AndroidInjector.Builder<CardsListActivity> {}
    }
}
