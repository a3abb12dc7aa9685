/*
 * Registers CardsFragment with Dagger's Android injection: the binding keys the subcomponent
 * builder by CardsFragment's class, and the subcomponent installs CardsPresenterProvider, whose
 * asCardsPresenter method CardsPresenterFactory calls.
 */
package ir.mimelin.android.ui.vitrin.cards.cards;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment;

@Module(subcomponents = CardsFragmentModule.Subcomponent.class)
public abstract class CardsFragmentModule {
  @Binds
  @IntoMap
  @FragmentKey(CardsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(Subcomponent.Builder builder);

  @dagger.Subcomponent(modules = CardsPresenterProvider.class)
  public interface Subcomponent extends AndroidInjector<CardsFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CardsFragment> {}
  }
}
