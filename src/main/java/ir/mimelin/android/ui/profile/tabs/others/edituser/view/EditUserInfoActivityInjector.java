/*
 * Static setters that fill EditUserInfoActivity: one assigns the presenter, the other the fragment
 * DispatchingAndroidInjector, each by a plain field write with no null check.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.edituser.presenter.EditUserPresenter;

public final class EditUserInfoActivityInjector {
  public static void injectPresenter(EditUserInfoActivity instance,
      EditUserPresenter<EditUserView> presenter) {
    // Replaces any earlier value.
    instance.mPresenter = presenter;
  }

  public static void injectFragmentInjector(EditUserInfoActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
