/*
 * Supplies the withdrawal screen's presenter: get pulls a WithdrawalPresenterImpl from the stored
 * provider, passes it through this package's PresenterCaster.asPresenter, and returns it typed as
 * WithdrawalMvpPresenter. The static methods repeat the steps without a factory instance.
 */
package ir.mimelin.android.ui.profile.tabs.credit.withdrawal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.presenter.WithdrawalMvpPresenter;
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.presenter.WithdrawalPresenterImpl;
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalView;

import javax.inject.Provider;

public final class WithdrawalPresenterFactory implements Factory {
  private PresenterCaster module;
  private Provider<WithdrawalPresenterImpl<WithdrawalView>> presenterProvider;

  public WithdrawalPresenterFactory(PresenterCaster module, Provider<WithdrawalPresenterImpl<WithdrawalView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Each call goes back to the provider, so whether callers share one presenter depends on how
   * that provider is scoped.
   */
  @Override
public WithdrawalMvpPresenter<WithdrawalView> get() {
    return getFromProvider(module, presenterProvider);
  }

  public static WithdrawalMvpPresenter<WithdrawalView> getFromProvider(PresenterCaster module,
      Provider<WithdrawalPresenterImpl<WithdrawalView>> presenterProvider) {
     return checkedProvidePresenter(module, presenterProvider.get());
  }

  /**
   * A null result from asPresenter throws NullPointerException with the message below, so a
   * WithdrawalMvpPresenter is always non-null when returned.
   */
  public static WithdrawalMvpPresenter<WithdrawalView> checkedProvidePresenter(PresenterCaster module,
      WithdrawalPresenterImpl<WithdrawalView> presenter) {
     return Preconditions.checkNotNull(module.asPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
