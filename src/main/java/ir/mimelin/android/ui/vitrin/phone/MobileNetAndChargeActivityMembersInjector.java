/*
 * Gives MobileNetAndChargeActivity its dispatching fragment injector by direct field assignment,
 * with no null check.
 */
package ir.mimelin.android.ui.vitrin.phone;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class MobileNetAndChargeActivityMembersInjector {
  public static void injectFragmentInjector(MobileNetAndChargeActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
