/*
 * Registers how ForgotFragment instances get injected. The subcomponent builder is bound into the
 * fragment injector map under ForgotFragment's class, where a DispatchingAndroidInjector looks it
 * up. The subcomponent installs ForgotPasswordPresenterCaster, so the fragment's presenter binding
 * can be built inside it.
 */
package ir.mimelin.android.ui.auth.password.forgot;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ir.mimelin.android.ui.auth.password.forgot.view.ForgotFragment;

@Module(subcomponents = ForgotFragmentModule.ForgotFragmentSubcomponent.class)
public abstract class ForgotFragmentModule {
    @Binds
    @IntoMap
    @FragmentKey(ForgotFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(ForgotFragmentSubcomponent.Builder builder);

    @Subcomponent(modules = ForgotPasswordPresenterCaster.class)
    public interface ForgotFragmentSubcomponent extends AndroidInjector<ForgotFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ForgotFragment> {
        }
    }
}
