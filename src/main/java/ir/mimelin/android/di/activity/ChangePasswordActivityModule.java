/*
 * Contributes ChangePasswordActivity to the activity-keyed injector map through a dedicated
 * subcomponent whose only module is PresenterCasts.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity;
import ir.mimelin.android.ui.profile.tabs.others.changepass.PresenterCasts;

@Module(subcomponents = ChangePasswordActivityModule.ChangePasswordActivitySubcomponent.class)
public abstract class ChangePasswordActivityModule {
    @Binds
    @IntoMap
    @ActivityKey(ChangePasswordActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ChangePasswordActivitySubcomponent.ChangePasswordActivityBuilder builder);

    @Subcomponent(modules = PresenterCasts.class)
    public interface ChangePasswordActivitySubcomponent extends AndroidInjector<ChangePasswordActivity> {
        /**
         * Abstract so that Dagger generates the implementation that seeds the activity instance
         * and builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract
        class ChangePasswordActivityBuilder extends AndroidInjector.Builder<ChangePasswordActivity> {}
    }
}
