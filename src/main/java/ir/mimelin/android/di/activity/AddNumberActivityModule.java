/*
 * Adds AddNumberActivity to the activity-keyed injector factory map, backed by a subcomponent
 * whose graph holds AddNumberPresenterCaster.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.AddNumberPresenterCaster;

@Module(subcomponents = AddNumberActivityModule.AddNumberActivitySubcomponent.class)
public abstract class AddNumberActivityModule {
    @Binds
    @IntoMap
    @ActivityKey(AddNumberActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AddNumberActivitySubcomponent.AddNumberActivityBuilder builder);

    /**
     * Bindings from AddNumberPresenterCaster exist only inside this subcomponent, which can still
     * read everything its parent component exposes.
     */
    @Subcomponent(modules = AddNumberPresenterCaster.class)
    public interface AddNumberActivitySubcomponent extends AndroidInjector<AddNumberActivity> {
        /**
         * The builder's create step seeds the AddNumberActivity instance before building, so that
         * instance is itself injectable in this graph.
         */
        @Subcomponent.Builder
        abstract
        class AddNumberActivityBuilder extends AndroidInjector.Builder<AddNumberActivity> {}
    }
}
