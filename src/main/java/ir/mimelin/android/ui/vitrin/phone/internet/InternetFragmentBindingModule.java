/*
 * Registers a builder for a subcomponent that injects InternetFragment, using the
 * InternetPresenterCaster module, in a map of fragment injector factories keyed by fragment class.
 */
package ir.mimelin.android.ui.vitrin.phone.internet;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment;

@Module(subcomponents = InternetFragmentBindingModule.InternetFragmentSubcomponent.class)
public abstract class InternetFragmentBindingModule {
  @Binds
  @IntoMap
  @FragmentKey(InternetFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindInjector(InternetFragmentSubcomponent.Factory factory);

  /** Subcomponent that injects {@link InternetFragment}. */
  @Subcomponent(modules = InternetPresenterCaster.class)
  public interface InternetFragmentSubcomponent extends AndroidInjector<InternetFragment> {

    /** Builds an {@link InternetFragmentSubcomponent}. */
    @Subcomponent.Builder
    abstract class Factory extends AndroidInjector.Builder<InternetFragment> {}
  }
}
