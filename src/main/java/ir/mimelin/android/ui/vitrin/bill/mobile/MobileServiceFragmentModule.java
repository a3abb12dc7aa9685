package ir.mimelin.android.ui.vitrin.bill.mobile;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.bill.mobile.view.MobileServiceFragment;

public abstract class MobileServiceFragmentModule {
  public interface Subcomponent extends AndroidInjector<MobileServiceFragment> {
    /**
     * Implicitly public static because it is declared inside an interface.
     */
    abstract class Builder extends AndroidInjector.Builder<MobileServiceFragment> {}
  }
}
