/*
 * Maps AuthorizeActivity to the builder of its own subcomponent, so Dagger Android can inject it
 * with the bindings of PresenterCaster.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.credit.authorize.view.AuthorizeActivity;
import ir.mimelin.android.ui.profile.tabs.credit.authorize.PresenterCaster;

@Module(subcomponents = AuthorizeActivityModule.AuthorizeActivitySubcomponent.class)
public abstract class AuthorizeActivityModule {
    @Binds
    @IntoMap
    @ActivityKey(AuthorizeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AuthorizeActivitySubcomponent.AuthorizeActivityBuilder builder);

    /**
     * PresenterCaster here is the class from the credit.authorize package. Other modules import
     * different classes with the same simple name from their own packages.
     */
    @Subcomponent(modules = PresenterCaster.class)
    public interface AuthorizeActivitySubcomponent extends AndroidInjector<AuthorizeActivity> {
        @Subcomponent.Builder
        abstract
        class AuthorizeActivityBuilder extends AndroidInjector.Builder<AuthorizeActivity> {}
    }
}
