/*
 * Supplies the transactions presenter as TransactionsMvpPresenter. get() pulls a
 * TransactionsPresenter from presenterProvider, converts it with module.asMvpPresenter, and throws
 * instead of returning null. The static methods run the same steps without needing an instance.
 */
package ir.mimelin.android.ui.transactions;

import dagger.internal.Preconditions;
import ir.mimelin.android.ui.transactions.presenter.TransactionsMvpPresenter;
import ir.mimelin.android.ui.transactions.presenter.TransactionsPresenter;
import ir.mimelin.android.ui.transactions.view.TransactionsView;

public final class TransactionsPresenterFactory implements dagger.internal.Factory<TransactionsMvpPresenter<TransactionsView>> {
  private TransactionsPresenterProvider module;

  private javax.inject.Provider<TransactionsPresenter<TransactionsView>> presenterProvider;

  public TransactionsPresenterFactory(TransactionsPresenterProvider module, javax.inject.Provider<TransactionsPresenter<TransactionsView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public TransactionsMvpPresenter<TransactionsView> get() {
    return provide();
  }

  public TransactionsMvpPresenter<TransactionsView> provide() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  /**
   * provider.get() is called on every invocation, and this class keeps no presenter between calls.
   */
  public static TransactionsMvpPresenter<TransactionsView> providePresenterFromProvider(TransactionsPresenterProvider module, javax.inject.Provider<TransactionsPresenter<TransactionsView>> provider) {
    return providePresenter(module, provider.get());
  }

  /**
   * Preconditions.checkNotNull raises NullPointerException with the message below when
   * asMvpPresenter returns null, so injection fails at this point rather than later.
   */
  public static TransactionsMvpPresenter<TransactionsView> providePresenter(TransactionsPresenterProvider module, TransactionsPresenter<TransactionsView> presenter) {
    return Preconditions.checkNotNull(module.asMvpPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
