/*
 * Sets the fragment injector on an AuthActivity by writing its field directly, so that field must
 * stay reachable from this package and not private.
 */
package ir.mimelin.android.ui.auth;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class AuthActivityMembersInjector {
  public static void injectFragmentDispatchingAndroidInjector(AuthActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }
}
