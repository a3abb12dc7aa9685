/*
 * Writes injected values into an AddCreditActivity: its presenter and the dispatching injector
 * that serves its fragments.
 */
package ir.mimelin.android.ui.profile.tabs.credit.addcredit;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class AddCreditActivityMembersInjector {
  /**
   * A direct field write with no null check, possible only because the activity's field is visible
   * from this package.
   */
  public static void setPresenter(AddCreditActivity instance, AddCreditPresenter<AddCreditView> presenter) {
    instance.mPresenter = presenter;
  }

  public static void setFragmentInjector(AddCreditActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
