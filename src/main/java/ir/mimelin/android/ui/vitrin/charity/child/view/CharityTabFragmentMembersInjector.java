/*
 * Injects CharityTabFragment by assigning the presenter to mPresenter, unchecked and as given.
 */
package ir.mimelin.android.ui.vitrin.charity.child.view;

import ir.mimelin.android.ui.vitrin.charity.child.presenter.CharityTabMvpPresenter;

public final class CharityTabFragmentMembersInjector {
  public static void injectPresenter(CharityTabFragment instance,
      CharityTabMvpPresenter<CharityTabView> presenter) {
    instance.mPresenter = presenter;
  }
}
