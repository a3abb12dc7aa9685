/*
 * Writes the presenter directly to BillServiceFragment.mPresenter, so that field cannot be
 * private; a null presenter is stored as is.
 */
package ir.mimelin.android.ui.vitrin.bill.services.view;

import ir.mimelin.android.ui.vitrin.bill.services.presenter.BillServicePresenter;

public final class BillServiceFragmentMembersInjector {
  public static void injectPresenter(
      BillServiceFragment instance,
      BillServicePresenter<BillServiceView> presenter) {
    instance.mPresenter = presenter;
  }
}
