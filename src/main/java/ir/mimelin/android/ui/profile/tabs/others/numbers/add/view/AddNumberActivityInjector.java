/*
 * Static helpers that inject AddNumberActivity by assigning its presenter and fragment
 * DispatchingAndroidInjector fields directly, which requires those fields to be non-private; no
 * argument is checked for null.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.add.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.presenter.AddNumberPresenter;

public final class AddNumberActivityInjector {
  public static void injectPresenter(AddNumberActivity instance,
      AddNumberPresenter<AddNumberView> presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectFragmentInjector(AddNumberActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
