package ir.mimelin.android.ui.profile.tabs.others.self.view;

import ir.mimelin.android.ui.profile.tabs.others.self.presenter.OthersMvpPresenter;

public final class OthersFragmentInjector {
  /**
   * This is a direct field write, so OthersFragment.mPresenter must stay non-private. No null check
   * is made.
   */
  public static void injectPresenter(OthersFragment instance,
      OthersMvpPresenter<OthersMvpView> presenter) {
    instance.mPresenter = presenter;
  }
}
