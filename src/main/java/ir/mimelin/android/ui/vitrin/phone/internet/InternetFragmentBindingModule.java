package ir.mimelin.android.ui.vitrin.phone.internet;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment;

/**
 * Holds the subcomponent and builder that dagger.android uses to inject InternetFragment.
 */
public abstract class InternetFragmentBindingModule {

  /** Subcomponent that injects {@link InternetFragment}. */
  public interface InternetFragmentSubcomponent extends AndroidInjector<InternetFragment> {

    /** Builds an {@link InternetFragmentSubcomponent}. */
    abstract class Factory extends AndroidInjector.Builder<InternetFragment> {}
  }
}
