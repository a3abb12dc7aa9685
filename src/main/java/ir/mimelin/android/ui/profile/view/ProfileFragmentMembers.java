/*
 * Static setter storing the given presenter in a ProfileFragment's mPresenter field, overwriting
 * any earlier value.
 */
package ir.mimelin.android.ui.profile.view;

import ir.mimelin.android.ui.profile.presenter.ProfilePresenter;

public final class ProfileFragmentMembers {
  public static void injectPresenter(ProfileFragment instance,
      ProfilePresenter<ProfileView> presenter) {
    instance.mPresenter = presenter;
  }
}
