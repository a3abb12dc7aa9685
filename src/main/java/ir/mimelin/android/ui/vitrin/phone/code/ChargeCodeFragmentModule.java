package ir.mimelin.android.ui.vitrin.phone.code;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.phone.code.view.ChargeCodeFragment;

public abstract class ChargeCodeFragmentModule {
  /**
   * Injector for one ChargeCodeFragment, seeded with that fragment by its Builder.
   */
  public interface FragmentSubcomponent extends AndroidInjector<ChargeCodeFragment> {
    abstract class Builder extends AndroidInjector.Builder<ChargeCodeFragment> {}
  }
}
