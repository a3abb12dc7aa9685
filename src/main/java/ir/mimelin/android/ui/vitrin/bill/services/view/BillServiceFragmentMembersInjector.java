package ir.mimelin.android.ui.vitrin.bill.services.view;

import ir.mimelin.android.ui.vitrin.bill.services.presenter.BillServiceMvpPresenter;

public final class BillServiceFragmentMembersInjector {
  /**
   * Direct field assignment; the field must stay non-private and null is not checked.
   */
  public static void injectPresenter(
      BillServiceFragment instance,
      BillServiceMvpPresenter<BillServiceView> presenter) {
    instance.presenter = presenter;
  }
}
