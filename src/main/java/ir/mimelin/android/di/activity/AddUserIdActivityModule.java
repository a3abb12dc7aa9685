/*
 * Binds AddUserIdActivity's injector factory into the activity map. The subcomponent created for
 * each injection carries AddUserIdPresenterCaster.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.AddUserIdPresenterCaster;

@Module(subcomponents = AddUserIdActivityModule.AddUserIdActivitySubcomponent.class)
public abstract class AddUserIdActivityModule {
    /**
     * Each injection goes through this builder, so every inject call builds a new subcomponent
     * instance rather than reusing an earlier one.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddUserIdActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AddUserIdActivitySubcomponent.AddUserIdActivityBuilder builder);

    /**
     * AddUserIdPresenterCaster is the only module installed here.
     */
    @Subcomponent(modules = AddUserIdPresenterCaster.class)
    public interface AddUserIdActivitySubcomponent extends AndroidInjector<AddUserIdActivity> {
        @Subcomponent.Builder
        abstract
        class AddUserIdActivityBuilder extends AndroidInjector.Builder<AddUserIdActivity> {}
    }
}
