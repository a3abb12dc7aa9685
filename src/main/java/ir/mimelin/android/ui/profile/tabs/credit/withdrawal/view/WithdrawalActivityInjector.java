/*
 * Dagger members-injection helpers for WithdrawalActivity: each static method writes one
 * dependency straight into a field of the given activity, so those fields must be reachable from
 * this package.
 */
package ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.presenter.WithdrawalMvpPresenter;

public final class WithdrawalActivityInjector {
  public static void injectPresenter(WithdrawalActivity instance,
      WithdrawalMvpPresenter<WithdrawalView> presenter) {
    instance.mPresenter = presenter;
  }

  /**
   * No null check is made.
   */
  public static void injectFragmentInjector(WithdrawalActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
