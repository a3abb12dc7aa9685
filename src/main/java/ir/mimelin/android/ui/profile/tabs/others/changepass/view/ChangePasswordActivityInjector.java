/*
 * Dagger members-injection helpers for ChangePasswordActivity; each static method assigns one
 * dependency directly to a field of the given activity and performs no null check.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.changepass.presenter.ChangePasswordPresenter;

public final class ChangePasswordActivityInjector {
  /**
   * Overwrites any presenter already set.
   */
  public static void injectPresenter(ChangePasswordActivity instance,
      ChangePasswordPresenter<ChangePasswordView> presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectFragmentInjector(ChangePasswordActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
