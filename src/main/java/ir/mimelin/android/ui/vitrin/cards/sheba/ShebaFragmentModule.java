/*
 * Puts ShebaFragment into Dagger's Android injection: the fragment's class keys this
 * subcomponent's builder in the fragment injector map, and the subcomponent installs
 * ShebaPresenterCaster, which ShebaPresenterFactory calls to obtain the presenter interface.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.cards.sheba.view.ShebaFragment;

@Module(subcomponents = ShebaFragmentModule.Subcomponent.class)
public abstract class ShebaFragmentModule {
  @Binds
  @IntoMap
  @FragmentKey(ShebaFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(Subcomponent.Builder builder);

  @dagger.Subcomponent(modules = ShebaPresenterCaster.class)
  public interface Subcomponent extends AndroidInjector<ShebaFragment> {
    /**
     * Serves as the map's factory since AndroidInjector.Builder implements
     * AndroidInjector.Factory.
     */
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShebaFragment> {}
  }
}
