/*
 * Writes the given presenter straight into VerifyFragment's presenter field, which therefore must
 * stay reachable from this package.
 */
package ir.mimelin.android.ui.auth.verify.view;

import ir.mimelin.android.ui.auth.verify.presenter.VerifyMvpPresenter;

public final class VerifyFragmentMembersInjector {
  public static void injectPresenter(VerifyFragment instance,
      VerifyMvpPresenter<VerifyView> presenter) {
    instance.presenter = presenter;
  }
}
