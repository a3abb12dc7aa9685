/*
 * Injects MoneyTransferActivity by writing the presenter to mPresenter directly, with no null
 * check.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.view;

import ir.mimelin.android.ui.vitrin.moneytransfer.presenter.MoneyTransferMvpPresenter;

public final class MoneyTransferActivityMembersInjector {
  public static void injectPresenter(MoneyTransferActivity instance,
      MoneyTransferMvpPresenter<MoneyTransferView> presenter) {
    instance.mPresenter = presenter;
  }
}
