/*
 * Static setters that place a presenter and a fragment injector directly into a
 * SubcategoriesActivity's fields. They assign exactly what is passed, null included, and a
 * repeated call overwrites the previous value.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.presenter.SubcategoryPresenter;

public final class SubcategoriesActivityMembers {
  public static void injectPresenter(SubcategoriesActivity instance,
      SubcategoryPresenter<SubcategoryView> presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectFragmentInjector(SubcategoriesActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
