/*
 * Writes the given presenter straight into SignUpFragment's presenter field, which therefore must
 * stay reachable from this package.
 */
package ir.mimelin.android.ui.auth.signup.view;

import ir.mimelin.android.ui.auth.signup.presenter.SignUpMvpPresenter;

public final class SignUpFragmentMembersInjector {
  public static void injectPresenter(SignUpFragment instance,
      SignUpMvpPresenter<SignUpView> presenter) {
    instance.presenter = presenter;
  }
}
