package ir.mimelin.android.ui.vitrin.charity.child;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.charity.child.view.CharityTabFragment;

public abstract class CharityTabFragmentModule {
  /**
   * Injector for one CharityTabFragment; its Builder takes the fragment instance before the
   * subcomponent is built.
   */
  public interface FragmentSubcomponent extends AndroidInjector<CharityTabFragment> {
    abstract class Builder extends AndroidInjector.Builder<CharityTabFragment> {}
  }
}
