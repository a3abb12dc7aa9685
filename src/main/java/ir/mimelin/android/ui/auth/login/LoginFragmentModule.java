/*
 * Registers how LoginFragment instances get injected. The subcomponent builder is bound into the
 * fragment injector map under LoginFragment's class, where a DispatchingAndroidInjector looks it
 * up. The subcomponent installs LoginPresenterCaster, so the fragment's presenter binding can be
 * built inside it.
 */
package ir.mimelin.android.ui.auth.login;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ir.mimelin.android.ui.auth.login.view.LoginFragment;

@Module(subcomponents = LoginFragmentModule.LoginFragmentSubcomponent.class)
public abstract class LoginFragmentModule {
    @Binds
    @IntoMap
    @FragmentKey(LoginFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(LoginFragmentSubcomponent.Builder builder);

    @Subcomponent(modules = LoginPresenterCaster.class)
    public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginFragment> {
        }
    }
}
