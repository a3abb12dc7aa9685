/*
 * Registers CharityTabFragment for fragment injection by binding its subcomponent builder into a
 * map keyed by the fragment class.
 */
package ir.mimelin.android.ui.vitrin.charity.child;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.charity.child.view.CharityTabFragment;

@Module(subcomponents = CharityTabFragmentModule.FragmentSubcomponent.class)
public abstract class CharityTabFragmentModule {
  /**
   * A dispatching injector finds this entry by the fragment's class, then uses this builder to
   * create the subcomponent that injects it.
   */
  @Binds
  @IntoMap
  @FragmentKey(CharityTabFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindInjector(FragmentSubcomponent.Builder builder);

  /**
   * Bindings from ChildCharityPresenterMapper are available only inside this subcomponent.
   */
  @Subcomponent(modules = ChildCharityPresenterMapper.class)
  public interface FragmentSubcomponent extends AndroidInjector<CharityTabFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CharityTabFragment> {}
  }
}
