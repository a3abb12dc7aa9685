package ir.mimelin.android.ui.transactions.view;

import ir.mimelin.android.ui.transactions.presenter.TransactionsMvpPresenter;

public final class TransactionsFragmentMembersInjector {
  /**
   * Writes straight into the field, so mPresenter must stay non-private; a null is stored
   * unchecked.
   */
  public static void injectPresenter(TransactionsFragment instance,
      TransactionsMvpPresenter<TransactionsView> presenter) {
    instance.mPresenter = presenter;
  }
}
