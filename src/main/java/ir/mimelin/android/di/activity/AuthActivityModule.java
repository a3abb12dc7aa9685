/*
 * Hooks AuthActivity into Dagger Android injection through a subcomponent that installs five
 * modules: LoginFragmentModule, SignUpFragmentModule, VerifyFragmentModule, ForgotFragmentModule
 * and ResetPassFragmentModule.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.auth.AuthActivity;
import ir.mimelin.android.ui.auth.login.LoginFragmentModule;
import ir.mimelin.android.ui.auth.signup.SignUpFragmentModule;
import ir.mimelin.android.ui.injection.VerifyFragmentModule;
import ir.mimelin.android.ui.auth.password.forgot.ForgotFragmentModule;
import ir.mimelin.android.ui.auth.password.reset.ResetPassFragmentModule;

@Module(subcomponents = AuthActivityModule.AuthActivitySubcomponent.class)
public abstract class AuthActivityModule {
    /**
     * Keyed by AuthActivity.class, so the dispatching injector picks this builder when it is asked
     * to inject an AuthActivity.
     */
    @Binds
    @IntoMap
    @ActivityKey(AuthActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AuthActivitySubcomponent.AuthActivityBuilder builder);

    /**
     * VerifyFragmentModule comes from the ui.injection package, while the other four come from
     * ui.auth packages. All five contribute to this one graph, which other activities'
     * subcomponents cannot see.
     */
    @Subcomponent(modules = {LoginFragmentModule.class, SignUpFragmentModule.class, VerifyFragmentModule.class,
            ForgotFragmentModule.class, ResetPassFragmentModule.class})
    public interface AuthActivitySubcomponent extends AndroidInjector<AuthActivity> {
        @Subcomponent.Builder
        abstract
        class AuthActivityBuilder extends AndroidInjector.Builder<AuthActivity> {}
    }
}
