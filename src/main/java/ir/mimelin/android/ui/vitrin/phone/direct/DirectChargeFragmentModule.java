package ir.mimelin.android.ui.vitrin.phone.direct;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.phone.direct.view.DirectChargeFragment;

public abstract class DirectChargeFragmentModule {
  /**
   * Injector for one DirectChargeFragment; its Builder takes the fragment instance before the
   * subcomponent is built.
   */
  public interface FragmentSubcomponent extends AndroidInjector<DirectChargeFragment> {
    abstract class Builder extends AndroidInjector.Builder<DirectChargeFragment> {}
  }
}
