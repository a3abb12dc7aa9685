/*
 * Writes the given presenter straight into ForgotFragment's presenter field, which therefore must
 * stay reachable from this package.
 */
package ir.mimelin.android.ui.auth.password.forgot.view;

import ir.mimelin.android.ui.auth.password.forgot.presenter.ForgotMvpPresenter;

public final class ForgotFragmentMembersInjector {
  public static void injectPresenter(ForgotFragment instance,
      ForgotMvpPresenter<ForgotView> presenter) {
    instance.presenter = presenter;
  }
}
