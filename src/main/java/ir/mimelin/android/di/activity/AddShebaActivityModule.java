/*
 * Lets a DispatchingAndroidInjector<Activity> inject AddShebaActivity by mapping the activity
 * class to the builder of AddShebaActivitySubcomponent, which installs ShebaAddPresenterCaster.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaActivity;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.ShebaAddPresenterCaster;

@Module(subcomponents = AddShebaActivityModule.AddShebaActivitySubcomponent.class)
public abstract class AddShebaActivityModule {
    /**
     * This binding only takes effect if a parent component includes AddShebaActivityModule.
     * Without that, injecting the activity finds no factory for its class and throws.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddShebaActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AddShebaActivitySubcomponent.AddShebaActivityBuilder builder);

    @Subcomponent(modules = ShebaAddPresenterCaster.class)
    public interface AddShebaActivitySubcomponent extends AndroidInjector<AddShebaActivity> {
        @Subcomponent.Builder
        abstract
        class AddShebaActivityBuilder extends AndroidInjector.Builder<AddShebaActivity> {}
    }
}
