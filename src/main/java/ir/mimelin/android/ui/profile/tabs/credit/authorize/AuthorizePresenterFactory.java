/*
 * Supplies the authorize screen's presenter: get pulls an AuthorizePresenterImpl from the stored
 * provider, passes it through PresenterCaster.asPresenter, and returns the AuthorizePresenter it
 * produces. The static methods do the same steps, one starting from a provider and one from a
 * presenter already built.
 */
package ir.mimelin.android.ui.profile.tabs.credit.authorize;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.credit.authorize.presenter.AuthorizePresenter;
import ir.mimelin.android.ui.profile.tabs.credit.authorize.presenter.AuthorizePresenterImpl;
import ir.mimelin.android.ui.profile.tabs.credit.authorize.view.AuthorizeView;

import javax.inject.Provider;

public final class AuthorizePresenterFactory implements Factory {
  private PresenterCaster module;
  private Provider<AuthorizePresenterImpl<AuthorizeView>> presenterProvider;

  public AuthorizePresenterFactory(PresenterCaster module,
      Provider<AuthorizePresenterImpl<AuthorizeView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Each call goes back to the provider, so whether callers share one presenter depends on that
   * provider's scope.
   */
  @Override
public AuthorizePresenter<AuthorizeView> get() {
    return getFromProvider(module, presenterProvider);
  }

  public static AuthorizePresenter<AuthorizeView> getFromProvider(PresenterCaster module,
      Provider<AuthorizePresenterImpl<AuthorizeView>> presenterProvider) {
     return checkedProvidePresenter(module, presenterProvider.get());
  }

  /**
   * A null from asPresenter throws NullPointerException with the message below, so a null
   * presenter never reaches the activity.
   */
  public static AuthorizePresenter<AuthorizeView> checkedProvidePresenter(PresenterCaster module,
      AuthorizePresenterImpl<AuthorizeView> presenter) {
     return Preconditions.checkNotNull(module.asPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
