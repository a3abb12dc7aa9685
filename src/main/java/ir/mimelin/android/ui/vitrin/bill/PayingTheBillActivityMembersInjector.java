package ir.mimelin.android.ui.vitrin.bill;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class PayingTheBillActivityMembersInjector {
  /**
   * Direct field write, so fragmentDispatchingAndroidInjector must stay non-private; null is not rejected.
   */
  public static void injectFragmentInjector(
      PayingTheBillActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
