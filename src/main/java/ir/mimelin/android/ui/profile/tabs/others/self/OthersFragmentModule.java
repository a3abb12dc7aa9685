/*
 * Dagger module that registers OthersFragmentSubcomponent's builder as the injector factory for
 * OthersFragment, keyed by its class in the Fragment injector map; the subcomponent installs
 * PresenterCaster, so that module's bindings apply when an OthersFragment is injected.
 */
package ir.mimelin.android.ui.profile.tabs.others.self;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.others.self.view.OthersFragment;

@Module(subcomponents = OthersFragmentModule.OthersFragmentSubcomponent.class)
public abstract class OthersFragmentModule {
    @Binds
    @IntoMap
    @FragmentKey(OthersFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(OthersFragmentSubcomponent.Builder builder);

    @Subcomponent(modules = PresenterCaster.class)
    public interface OthersFragmentSubcomponent extends AndroidInjector<OthersFragment> {

        /**
         * The builder receives the OthersFragment instance to be injected.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<OthersFragment> {
        }
    }

}
