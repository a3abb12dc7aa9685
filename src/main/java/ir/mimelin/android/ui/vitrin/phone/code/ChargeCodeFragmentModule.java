/*
 * Registers ChargeCodeFragment for fragment injection by binding its subcomponent builder into a
 * map keyed by the fragment class.
 */
package ir.mimelin.android.ui.vitrin.phone.code;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.phone.code.view.ChargeCodeFragment;

@Module(subcomponents = ChargeCodeFragmentModule.FragmentSubcomponent.class)
public abstract class ChargeCodeFragmentModule {
  /**
   * When a ChargeCodeFragment is injected, the dispatching injector looks up this class key and
   * builds the subcomponent from this builder.
   */
  @Binds
  @IntoMap
  @FragmentKey(ChargeCodeFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindInjector(FragmentSubcomponent.Builder builder);

  /**
   * Installs ChargeCodePresenterHelper, so its bindings are available only inside this
   * subcomponent.
   */
  @Subcomponent(modules = ChargeCodePresenterHelper.class)
  public interface FragmentSubcomponent extends AndroidInjector<ChargeCodeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChargeCodeFragment> {}
  }
}
