/*
 * Stores the dispatching fragment injector directly in CardsListActivity's field, so the field
 * cannot be private; a null injector is stored unchecked.
 */
package ir.mimelin.android.ui.vitrin.cards;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class CardsListActivityMembersInjector {
  public static void injectFragmentInjector(
      CardsListActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
