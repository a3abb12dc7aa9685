/*
 * Writes Dagger-supplied dependencies into NumbersActivity fields: injectPresenter sets mPresenter
 * and injectFragmentInjector sets fragmentDispatchingAndroidInjector, each a plain assignment that
 * accepts null.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.numbers.presenter.NumbersPresenter;

public final class NumbersActivityInjector {
  /**
   * Overwrites any previous presenter.
   */
  public static void injectPresenter(NumbersActivity instance,
      NumbersPresenter<NumbersView> presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectFragmentInjector(NumbersActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
