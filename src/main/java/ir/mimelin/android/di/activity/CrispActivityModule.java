/*
 * Registers CrispActivity for Dagger Android injection with a subcomponent that installs
 * CrispPresenterCaster.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.others.crisp.CrispActivity;
import ir.mimelin.android.ui.profile.tabs.others.crisp.CrispPresenterCaster;

@Module(subcomponents = CrispActivityModule.CrispActivitySubcomponent.class)
public abstract class CrispActivityModule {
    @Binds
    @IntoMap
    @ActivityKey(CrispActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CrispActivitySubcomponent.CrispActivityBuilder builder);

    @Subcomponent(modules = CrispPresenterCaster.class)
    public interface CrispActivitySubcomponent extends AndroidInjector<CrispActivity> {
        @Subcomponent.Builder
        abstract
        class CrispActivityBuilder extends AndroidInjector.Builder<CrispActivity> {}
    }
}
