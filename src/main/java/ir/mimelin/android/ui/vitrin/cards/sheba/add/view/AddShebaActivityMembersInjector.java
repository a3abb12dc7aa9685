/*
 * Injects AddShebaActivity by writing its presenter and fragment-injector fields directly, so both
 * fields must stay visible to this package.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.add.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.presenter.ShebaAddMvpPresenter;

public final class AddShebaActivityMembersInjector {
  public static void injectPresenter(AddShebaActivity instance,
      ShebaAddMvpPresenter<AddShebaView> presenter) {
    instance.mPresenter = presenter;
  }

  /**
   * Stores the dispatching injector exactly as given, with no null check.
   */
  public static void injectFragmentInjector(AddShebaActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
