/*
 * Sets a CreditFragment's presenter field directly from the argument, with no null check.
 */
package ir.mimelin.android.ui.profile.tabs.credit.self.view;

import ir.mimelin.android.ui.profile.tabs.credit.self.presenter.CreditPresenter;

public final class CreditFragmentMembersInjector {
  public static void setPresenter(CreditFragment instance, CreditPresenter<CreditView> presenter) {
    instance.mPresenter = presenter;
  }
}
