/*
 * Writes the given presenter straight into LoginFragment's presenter field, which therefore must
 * not be private.
 */
package ir.mimelin.android.ui.auth.login.view;

import ir.mimelin.android.ui.auth.login.presenter.LoginMvpPresenter;

public final class LoginFragmentMembersInjector {
  public static void injectPresenter(LoginFragment instance,
      LoginMvpPresenter<LoginView> presenter) {
    instance.presenter = presenter;
  }
}
