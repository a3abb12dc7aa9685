/*
 * Registers how ResetPassFragment instances get injected. The subcomponent builder is bound into
 * the fragment injector map under ResetPassFragment's class, where a DispatchingAndroidInjector
 * looks it up. The subcomponent installs ResetPresenterCaster, so the fragment's presenter binding
 * can be built inside it.
 */
package ir.mimelin.android.ui.auth.password.reset;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment;

@Module(subcomponents = ResetPassFragmentModule.ResetPassFragmentSubcomponent.class)
public abstract class ResetPassFragmentModule {
    @Binds
    @IntoMap
    @FragmentKey(ResetPassFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(ResetPassFragmentSubcomponent.Builder builder);

    @Subcomponent(modules = ResetPresenterCaster.class)
    public interface ResetPassFragmentSubcomponent extends AndroidInjector<ResetPassFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ResetPassFragment> {
        }
    }
}
