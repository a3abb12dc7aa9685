/*
 * Fills an AuthorizeActivity's injected fields: the presenter, and the dispatching injector that
 * the activity uses for its fragments.
 */
package ir.mimelin.android.ui.profile.tabs.credit.authorize.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.credit.authorize.presenter.AuthorizePresenter;

public final class AuthorizeActivityMembersInjector {
  /**
   * Assigns the argument straight to the field, with no null check. This works only because the
   * field is visible from this package.
   */
  public static void setPresenter(AuthorizeActivity instance,
      AuthorizePresenter<AuthorizeView> presenter) {
    instance.mPresenter = presenter;
  }

  public static void setFragmentInjector(AuthorizeActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }
}
