/*
 * Registers BillServiceFragment for Dagger Android injection: the @Binds method maps the fragment
 * class to this subcomponent's builder, and the subcomponent installs BillServicePresenterCaster
 * so the fragment's presenter can be resolved inside it.
 */
package ir.mimelin.android.ui.vitrin.bill.services;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.bill.services.view.BillServiceFragment;

@Module(subcomponents = BillServiceFragmentModule.Subcomponent.class)
public abstract class BillServiceFragmentModule {
  @Binds
  @IntoMap
  @FragmentKey(BillServiceFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(Subcomponent.Builder builder);

  @dagger.Subcomponent(modules = BillServicePresenterCaster.class)
  public interface Subcomponent extends AndroidInjector<BillServiceFragment> {
    /**
     * Usable as the bound factory since AndroidInjector.Builder implements
     * AndroidInjector.Factory.
     */
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BillServiceFragment> {}
  }
}
