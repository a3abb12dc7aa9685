package ir.mimelin.android.ui.vitrin.cards.cards;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment;

public abstract class CardsFragmentModule {
  public interface Subcomponent extends AndroidInjector<CardsFragment> {
    /**
     * Implicitly public and static, being nested in an interface.
     */
    abstract class Builder extends AndroidInjector.Builder<CardsFragment> {}
  }
}
