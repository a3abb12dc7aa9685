/*
 * Dagger factory that supplies a ChangePasswordPresenter: get() asks the provider for a
 * ChangePasswordPresenterImpl, hands it to the PresenterCasts module to obtain the interface-typed
 * presenter, and rejects a null result. The static methods let the same steps run without an
 * instance, either from a provider or from a ready presenter.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.others.changepass.presenter.ChangePasswordPresenter;
import ir.mimelin.android.ui.profile.tabs.others.changepass.presenter.ChangePasswordPresenterImpl;
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordView;
import javax.inject.Provider;

public final class ChangePasswordPresenterFactory implements Factory {
  private PresenterCasts module;

  private Provider<ChangePasswordPresenterImpl<ChangePasswordView>> presenterProvider;

  public ChangePasswordPresenterFactory(
      PresenterCasts module, Provider<ChangePasswordPresenterImpl<ChangePasswordView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Raw Factory, so get() returns Object; callers wanting the typed presenter use
   * providePresenter().
   */
  @Override
  public Object get() {
    return providePresenter();
  }

  public ChangePasswordPresenter<ChangePasswordView> providePresenter() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  public static ChangePasswordPresenter<ChangePasswordView> providePresenterFromProvider(
      PresenterCasts module, Provider<ChangePasswordPresenterImpl<ChangePasswordView>> presenterProvider) {
    // Calls presenterProvider.get() once per invocation; whether that yields a fresh object
    // depends on the provider.
    return providePresenterChecked(module, presenterProvider.get());
  }

  public static ChangePasswordPresenter<ChangePasswordView> providePresenterChecked(
      PresenterCasts module, ChangePasswordPresenterImpl<ChangePasswordView> presenter) {
    return Preconditions.checkNotNull(
      module.asPresenter(presenter), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
