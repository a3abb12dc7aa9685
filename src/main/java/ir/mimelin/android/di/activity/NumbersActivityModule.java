/*
 * Contributes NumbersActivity to the activity injector map, with a subcomponent whose single
 * module is NumbersPresenterCaster.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity;
import ir.mimelin.android.ui.profile.tabs.others.numbers.NumbersPresenterCaster;

@Module(subcomponents = NumbersActivityModule.NumbersActivitySubcomponent.class)
public abstract class NumbersActivityModule {
    /**
     * Each inject call obtains this builder and builds a new NumbersActivitySubcomponent, so two
     * injected NumbersActivity instances get separate subcomponent graphs.
     */
    @Binds
    @IntoMap
    @ActivityKey(NumbersActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            NumbersActivitySubcomponent.NumbersActivityBuilder builder);

    @Subcomponent(modules = NumbersPresenterCaster.class)
    public interface NumbersActivitySubcomponent extends AndroidInjector<NumbersActivity> {
        @Subcomponent.Builder
        abstract
        class NumbersActivityBuilder extends AndroidInjector.Builder<NumbersActivity> {}
    }
}
