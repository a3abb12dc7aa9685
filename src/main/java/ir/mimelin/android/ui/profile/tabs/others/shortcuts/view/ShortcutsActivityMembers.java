/*
 * Static setters that store a presenter and a fragment injector straight into fields of a
 * ShortcutsActivity; callers pass a built instance, and each call overwrites whatever the field
 * held.
 */
package ir.mimelin.android.ui.profile.tabs.others.shortcuts.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.presenter.ShortcutsPresenter;

public final class ShortcutsActivityMembers {
  public static void injectPresenter(ShortcutsActivity instance, ShortcutsPresenter<ShortcutsView> presenter) {
   instance.mPresenter = presenter;
  }

  public static void injectFragmentInjector(ShortcutsActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
   instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
