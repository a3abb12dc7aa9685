/*
 * Writes the given presenter straight into ResetPassFragment's presenter field, which therefore
 * must stay reachable from this package.
 */
package ir.mimelin.android.ui.auth.password.reset.view;

import ir.mimelin.android.ui.auth.password.reset.presenter.ResetMvpPresenter;

public final class ResetPassFragmentMembersInjector {
  public static void injectPresenter(ResetPassFragment instance,
      ResetMvpPresenter<ResetView> presenter) {
    instance.presenter = presenter;
  }
}
