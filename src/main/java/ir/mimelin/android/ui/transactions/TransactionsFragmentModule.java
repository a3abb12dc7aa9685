package ir.mimelin.android.ui.transactions;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.transactions.view.TransactionsFragment;

public abstract class TransactionsFragmentModule {

  public interface TransactionsFragmentSubcomponent extends AndroidInjector<TransactionsFragment> {
    /**
     * Because it is declared inside an interface, this Builder is implicitly public and static.
     */
    abstract class Builder extends AndroidInjector.Builder<TransactionsFragment> {}
  }
}
