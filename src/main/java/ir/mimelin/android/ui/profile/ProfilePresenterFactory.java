/*
 * Supplies the profile screen's presenter: get asks the stored provider for a
 * ProfilePresenterImpl, hands it to the helper module's asProfilePresenter, and returns the
 * ProfilePresenter it yields. The public static methods let other code run the same chain starting
 * from either a provider or a finished presenter.
 */
package ir.mimelin.android.ui.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.presenter.ProfilePresenter;
import ir.mimelin.android.ui.profile.presenter.ProfilePresenterImpl;
import ir.mimelin.android.ui.profile.view.ProfileView;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory {
  private ProfilePresenterHelper module;
  private Provider<ProfilePresenterImpl<ProfileView>> presenterProvider;

  public ProfilePresenterFactory(ProfilePresenterHelper module, Provider<ProfilePresenterImpl<ProfileView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
public ProfilePresenter<ProfileView> get() {
    return getFromProvider(module, presenterProvider);
  }

  public static ProfilePresenter<ProfileView> getFromProvider(ProfilePresenterHelper module,
      Provider<ProfilePresenterImpl<ProfileView>> presenterProvider) {
     return checkedProvidePresenter(module, presenterProvider.get());
  }

  /**
   * A null from asProfilePresenter becomes a NullPointerException carrying the message below,
   * instead of being returned.
   */
  public static ProfilePresenter<ProfileView> checkedProvidePresenter(ProfilePresenterHelper module,
      ProfilePresenterImpl<ProfileView> presenter) {
     return Preconditions.checkNotNull(module.asProfilePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
