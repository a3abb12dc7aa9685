/*
 * Assigns the presenter straight to MobileServiceFragment.mPresenter, which therefore cannot be
 * private; null is stored unchecked.
 */
package ir.mimelin.android.ui.vitrin.bill.mobile.view;

import ir.mimelin.android.ui.vitrin.bill.mobile.presenter.MobileServiceMvpPresenter;

public final class MobileServiceFragmentMembersInjector {
  public static void injectPresenter(
      MobileServiceFragment instance,
      MobileServiceMvpPresenter<MobileBillView> presenter) {
    instance.mPresenter = presenter;
  }
}
