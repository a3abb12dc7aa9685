/*
 * Registers DirectChargeFragment for fragment injection by binding its subcomponent builder into a
 * map keyed by the fragment class.
 */
package ir.mimelin.android.ui.vitrin.phone.direct;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.phone.direct.view.DirectChargeFragment;

@Module(subcomponents = DirectChargeFragmentModule.FragmentSubcomponent.class)
public abstract class DirectChargeFragmentModule {
  /**
   * The dispatching injector finds this entry from the fragment's class and builds the
   * subcomponent through this builder.
   */
  @Binds
  @IntoMap
  @FragmentKey(DirectChargeFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindInjector(FragmentSubcomponent.Builder builder);

  /**
   * Bindings from DirectPresenterCaster are available only inside this subcomponent.
   */
  @Subcomponent(modules = DirectPresenterCaster.class)
  public interface FragmentSubcomponent extends AndroidInjector<DirectChargeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DirectChargeFragment> {}
  }
}
