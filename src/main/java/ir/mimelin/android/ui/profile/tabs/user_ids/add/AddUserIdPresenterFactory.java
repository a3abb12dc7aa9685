/*
 * Supplies an AddUserIdPresenter typed to its interface. Each get() pulls an implementation from
 * presenterProvider, hands it to module.castPresenter, and fails at once if that returns null. The
 * static methods let the same path run without an instance.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.presenter.AddUserIdPresenter;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.presenter.AddUserIdPresenterImpl;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdView;

public final class AddUserIdPresenterFactory implements Factory<AddUserIdPresenter<AddUserIdView>> {
  private AddUserIdPresenterCaster module;

  private javax.inject.Provider<AddUserIdPresenterImpl<AddUserIdView>> presenterProvider;

  public AddUserIdPresenterFactory(AddUserIdPresenterCaster module, javax.inject.Provider<AddUserIdPresenterImpl<AddUserIdView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AddUserIdPresenter<AddUserIdView> get() {
    return provide();
  }

  public AddUserIdPresenter<AddUserIdView> provide() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  /**
   * provider.get() is called on every invocation, and nothing here caches its result.
   */
  public static AddUserIdPresenter<AddUserIdView> providePresenterFromProvider(AddUserIdPresenterCaster module, javax.inject.Provider<AddUserIdPresenterImpl<AddUserIdView>> provider) {
    return providePresenter(module, provider.get());
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException carrying the message below when
   * castPresenter yields null, so callers never receive null.
   */
  public static AddUserIdPresenter<AddUserIdView> providePresenter(AddUserIdPresenterCaster module, AddUserIdPresenterImpl<AddUserIdView> presenter) {
    return Preconditions.checkNotNull(module.castPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
