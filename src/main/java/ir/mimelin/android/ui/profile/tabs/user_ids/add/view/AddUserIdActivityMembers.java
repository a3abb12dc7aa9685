/*
 * Static setters that write a presenter and a fragment injector directly into an
 * AddUserIdActivity's fields. They assign whatever is passed, including null, and a second call
 * replaces the earlier value.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.presenter.AddUserIdPresenter;

public final class AddUserIdActivityMembers {
  public static void injectPresenter(AddUserIdActivity instance,
      AddUserIdPresenter<AddUserIdView> presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectFragmentInjector(AddUserIdActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
