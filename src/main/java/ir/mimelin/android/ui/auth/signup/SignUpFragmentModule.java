/*
 * Registers how SignUpFragment instances get injected. The subcomponent builder is bound into the
 * fragment injector map under SignUpFragment's class, where a DispatchingAndroidInjector looks it
 * up. The subcomponent installs SignUpPresenterCaster, so the fragment's presenter binding can be
 * built inside it.
 */
package ir.mimelin.android.ui.auth.signup;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ir.mimelin.android.ui.auth.signup.view.SignUpFragment;

@Module(subcomponents = SignUpFragmentModule.SignUpFragmentSubcomponent.class)
public abstract class SignUpFragmentModule {
    @Binds
    @IntoMap
    @FragmentKey(SignUpFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(SignUpFragmentSubcomponent.Builder builder);

    @Subcomponent(modules = SignUpPresenterCaster.class)
    public interface SignUpFragmentSubcomponent extends AndroidInjector<SignUpFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SignUpFragment> {
        }
    }
}
