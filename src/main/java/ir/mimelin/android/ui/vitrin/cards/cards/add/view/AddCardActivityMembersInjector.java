/*
 * Fills two fields of AddCardActivity by direct assignment, the presenter and the fragment
 * dispatching injector, so neither field can be private; the two methods are independent and store
 * null without a check.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.vitrin.cards.cards.add.presenter.AddCardMvpPresenter;

public final class AddCardActivityMembersInjector {
  public static void injectPresenter(
      AddCardActivity instance,
      AddCardMvpPresenter<AddCardView> presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectFragmentInjector(
      AddCardActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
