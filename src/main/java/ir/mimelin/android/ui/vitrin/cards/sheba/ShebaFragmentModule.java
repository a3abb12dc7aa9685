package ir.mimelin.android.ui.vitrin.cards.sheba;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.cards.sheba.view.ShebaFragment;

public abstract class ShebaFragmentModule {
  public interface Subcomponent extends AndroidInjector<ShebaFragment> {
    /**
     * Declared in an interface, so it is implicitly public and static.
     */
    abstract class Builder extends AndroidInjector.Builder<ShebaFragment> {}
  }
}
