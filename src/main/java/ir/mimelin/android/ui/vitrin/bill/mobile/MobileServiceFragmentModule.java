/*
 * Wires MobileServiceFragment into Dagger's Android injection; its subcomponent carries
 * MobileServicePresenterCaster, so the caster's presenter binding is available when the fragment
 * is injected.
 */
package ir.mimelin.android.ui.vitrin.bill.mobile;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.bill.mobile.view.MobileServiceFragment;

@Module(subcomponents = MobileServiceFragmentModule.Subcomponent.class)
public abstract class MobileServiceFragmentModule {
  /**
   * Maps the MobileServiceFragment class key to the subcomponent builder; the dispatching injector
   * looks up the fragment's class in this map to find it.
   */
  @Binds
  @IntoMap
  @FragmentKey(MobileServiceFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(Subcomponent.Builder builder);

  @dagger.Subcomponent(modules = MobileServicePresenterCaster.class)
  public interface Subcomponent extends AndroidInjector<MobileServiceFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MobileServiceFragment> {}
  }
}
