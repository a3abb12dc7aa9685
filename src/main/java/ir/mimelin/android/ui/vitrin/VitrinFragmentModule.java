package ir.mimelin.android.ui.vitrin;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.view.VitrinFragment;

public abstract class VitrinFragmentModule {
  public interface Subcomponent extends AndroidInjector<VitrinFragment> {
    /**
     * Nested in an interface, this builder is implicitly public and static.
     */
    abstract class Builder extends AndroidInjector.Builder<VitrinFragment> {}
  }
}
