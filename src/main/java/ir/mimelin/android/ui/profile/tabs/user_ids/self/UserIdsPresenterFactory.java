/*
 * Supplies the self user-ids presenter typed to its interface. get() fetches an implementation
 * from presenterProvider, passes it through module.castPresenter, and rejects a null result. The
 * static methods expose the same steps for use without an instance.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.self;

import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.user_ids.self.presenter.SelfUserIdsPresenter;
import ir.mimelin.android.ui.profile.tabs.user_ids.self.presenter.SelfUserIdsPresenterImpl;
import ir.mimelin.android.ui.profile.tabs.user_ids.self.view.UserIdsView;

public final class UserIdsPresenterFactory implements dagger.internal.Factory<SelfUserIdsPresenter<UserIdsView>> {
  private SelfUserIdsPresenterCaster module;

  private javax.inject.Provider<SelfUserIdsPresenterImpl<UserIdsView>> presenterProvider;

  public UserIdsPresenterFactory(SelfUserIdsPresenterCaster module, javax.inject.Provider<SelfUserIdsPresenterImpl<UserIdsView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SelfUserIdsPresenter<UserIdsView> get() {
    return provide();
  }

  public SelfUserIdsPresenter<UserIdsView> provide() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  /**
   * Calls provider.get() on every invocation; no result is kept between calls.
   */
  public static SelfUserIdsPresenter<UserIdsView> providePresenterFromProvider(SelfUserIdsPresenterCaster module, javax.inject.Provider<SelfUserIdsPresenterImpl<UserIdsView>> provider) {
    return providePresenter(module, provider.get());
  }

  /**
   * checkNotNull throws NullPointerException with the message below if castPresenter returns null,
   * instead of handing null onward.
   */
  public static SelfUserIdsPresenter<UserIdsView> providePresenter(SelfUserIdsPresenterCaster module, SelfUserIdsPresenterImpl<UserIdsView> presenter) {
    return Preconditions.checkNotNull(module.castPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
