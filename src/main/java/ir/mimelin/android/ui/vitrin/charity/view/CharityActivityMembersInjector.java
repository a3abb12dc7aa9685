/*
 * Injects CharityActivity by assigning its fragment injector and presenter holder directly to
 * fields that must be visible from this package.
 */
package ir.mimelin.android.ui.vitrin.charity.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.vitrin.charity.presenter.CharityPresenterHolder;

public final class CharityActivityMembersInjector {
  public static void injectFragmentInjector(CharityActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }

  /**
   * The holder is stored as given; a null is not rejected here.
   */
  public static void injectPresenter(CharityActivity instance,
      CharityPresenterHolder<CharityView> presenter) {
    instance.mPresenter = presenter;
  }
}
