/*
 * Injects ChargeCodeFragment by assigning the presenter directly to mPresenter, with no null
 * check.
 */
package ir.mimelin.android.ui.vitrin.phone.code.view;

import ir.mimelin.android.ui.vitrin.phone.code.presenter.ChargeCodeMvpPresenter;

public final class ChargeCodeFragmentMembersInjector {
  public static void injectPresenter(ChargeCodeFragment instance,
      ChargeCodeMvpPresenter<ChargeCodeView> presenter) {
    instance.mPresenter = presenter;
  }
}
