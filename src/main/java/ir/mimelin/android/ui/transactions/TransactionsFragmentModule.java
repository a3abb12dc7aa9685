/*
 * Registers how TransactionsFragment gets injected. The subcomponent builder is bound into a map
 * keyed by the fragment class, and the subcomponent it builds takes its bindings from
 * TransactionsPresenterProvider.
 */
package ir.mimelin.android.ui.transactions;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.transactions.view.TransactionsFragment;

@Module(subcomponents = TransactionsFragmentModule.TransactionsFragmentSubcomponent.class)
public abstract class TransactionsFragmentModule {
  @Binds
  @IntoMap
  @FragmentKey(TransactionsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindInjectorFactory(TransactionsFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = TransactionsPresenterProvider.class)
  public interface TransactionsFragmentSubcomponent extends AndroidInjector<TransactionsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TransactionsFragment> {}
  }
}
