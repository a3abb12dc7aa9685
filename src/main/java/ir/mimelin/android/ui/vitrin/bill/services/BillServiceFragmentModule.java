package ir.mimelin.android.ui.vitrin.bill.services;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.bill.services.view.BillServiceFragment;

public abstract class BillServiceFragmentModule {
  public interface Subcomponent extends AndroidInjector<BillServiceFragment> {
    /**
     * Declared in an interface, so this builder is implicitly public and static.
     */
    abstract class Builder extends AndroidInjector.Builder<BillServiceFragment> {}
  }
}
