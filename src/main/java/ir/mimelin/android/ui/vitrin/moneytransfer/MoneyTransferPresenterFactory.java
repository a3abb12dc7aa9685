/*
 * Supplies the money transfer presenter. provide() gets a MoneyTransferPresenter from
 * presenterProvider, passes it through the module's toPresenter and returns the result as a
 * MoneyTransferMvpPresenter. get() and the two static methods share this single path, and the
 * statics work without a factory instance.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.moneytransfer.presenter.MoneyTransferMvpPresenter;
import ir.mimelin.android.ui.vitrin.moneytransfer.presenter.MoneyTransferPresenter;
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferView;
import javax.inject.Provider;

public final class MoneyTransferPresenterFactory implements Factory {
  /**
   * Final and set only by the constructor, so one factory always uses the same module and
   * provider.
   */
  private final MoneyTransferPresenterCaster module;

  private final Provider<MoneyTransferPresenter<MoneyTransferView>> presenterProvider;

  public MoneyTransferPresenterFactory(
      MoneyTransferPresenterCaster module,
      Provider<MoneyTransferPresenter<MoneyTransferView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public MoneyTransferMvpPresenter<MoneyTransferView> provide() {
    return provideFromProvider(module, presenterProvider);
  }

  public  static MoneyTransferMvpPresenter<MoneyTransferView> provideFromProvider(
      MoneyTransferPresenterCaster module,
      Provider<MoneyTransferPresenter<MoneyTransferView>> presenterProvider) {
    // Takes a new value from the provider on every call; reuse depends on how that provider is
    // scoped.
    return providePresenter(module, presenterProvider.get());
  }

  public static MoneyTransferMvpPresenter<MoneyTransferView> providePresenter(
      MoneyTransferPresenterCaster module, MoneyTransferPresenter<MoneyTransferView> presenter) {
    // A null result from toPresenter throws NullPointerException with this message rather than
    // returning null.
    return Preconditions.checkNotNull(module.toPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
