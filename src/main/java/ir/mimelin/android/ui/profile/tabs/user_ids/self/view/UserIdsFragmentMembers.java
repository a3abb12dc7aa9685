/*
 * Static setter that assigns the given presenter to a UserIdsFragment's mPresenter field,
 * replacing any earlier value.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.self.view;

import ir.mimelin.android.ui.profile.tabs.user_ids.self.presenter.SelfUserIdsPresenter;

public final class UserIdsFragmentMembers {
  public static void injectPresenter(UserIdsFragment instance,
      SelfUserIdsPresenter<UserIdsView> presenter) {
    instance.mPresenter = presenter;
  }
}
