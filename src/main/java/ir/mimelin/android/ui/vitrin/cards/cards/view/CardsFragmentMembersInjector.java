/*
 * Assigns the presenter straight to CardsFragment.mPresenter, which cannot be private for that;
 * null passes through unchecked.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.view;

import ir.mimelin.android.ui.vitrin.cards.cards.presenter.CardsMvpPresenter;

public final class CardsFragmentMembersInjector {
  public static void injectPresenter(
      CardsFragment instance,
      CardsMvpPresenter<CardsView> presenter) {
    instance.mPresenter = presenter;
  }
}
