/*
 * Registers, from a separate injection package, how VerifyFragment instances get injected. The
 * subcomponent builder is bound into the fragment injector map under VerifyFragment's class, where
 * a DispatchingAndroidInjector looks it up. The subcomponent installs VerifyPresenterCaster, so
 * the fragment's presenter binding can be built inside it.
 */
package ir.mimelin.android.ui.injection;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.auth.verify.VerifyPresenterCaster;

import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;

@Module(subcomponents = VerifyFragmentModule.VerifyFragmentSubcomponent.class)
public abstract class VerifyFragmentModule {
    @Binds
    @IntoMap
    @FragmentKey(VerifyFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(VerifyFragmentSubcomponent.Builder builder);

    @Subcomponent(modules = VerifyPresenterCaster.class)
    public interface VerifyFragmentSubcomponent extends AndroidInjector<VerifyFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<VerifyFragment> {
        }
    }
}
