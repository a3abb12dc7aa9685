/*
 * Registers how a CreditFragment gets injected: a subcomponent builder is bound into the
 * fragment-injector map under the CreditFragment class key. A DispatchingAndroidInjector<Fragment>
 * uses that key to find the builder and create the subcomponent that injects the fragment.
 */
package ir.mimelin.android.ui.profile.tabs.credit.self;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.credit.self.view.CreditFragment;

@Module(subcomponents = CreditModule.CreditFragmentSubcomponent.class)
public abstract class CreditModule {
    @Binds
    @IntoMap
    @FragmentKey(CreditFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(CreditFragmentSubcomponent.Builder builder);

    /**
     * The subcomponent installs CreditPresenterCaster, which supplies the fragment's presenter
     * binding.
     */
    @Subcomponent(modules = CreditPresenterCaster.class)
    public interface CreditFragmentSubcomponent extends AndroidInjector<CreditFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CreditFragment> {
        }
    }
}
