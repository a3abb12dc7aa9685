/*
 * Lets VitrinFragment be injected through Dagger's Android support: bindInjector puts the
 * subcomponent builder into the fragment injector map under the VitrinFragment class key, and the
 * subcomponent installs VitrinPresenterCaster to supply the presenter.
 */
package ir.mimelin.android.ui.vitrin;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.view.VitrinFragment;

@Module(subcomponents = VitrinFragmentModule.Subcomponent.class)
public abstract class VitrinFragmentModule {
  @Binds
  @IntoMap
  @FragmentKey(VitrinFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindInjector(Subcomponent.Builder builder);

  @dagger.Subcomponent(modules = VitrinPresenterCaster.class)
  public interface Subcomponent extends AndroidInjector<VitrinFragment> {
    /**
     * Works as the bound factory because AndroidInjector.Builder implements
     * AndroidInjector.Factory.
     */
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VitrinFragment> {}
  }
}
