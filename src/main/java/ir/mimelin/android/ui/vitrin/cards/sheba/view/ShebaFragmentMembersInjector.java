/*
 * Injects ShebaFragment by assigning the presenter straight to mPresenter, with no null check.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.view;

import ir.mimelin.android.ui.vitrin.cards.sheba.presenter.ShebaMvpPresenter;

public final class ShebaFragmentMembersInjector {
  public static void injectPresenter(ShebaFragment instance,
      ShebaMvpPresenter<ShebaView> presenter) {
    instance.mPresenter = presenter;
  }
}
