/*
 * Supplies the credit tab's presenter: get takes a CreditPresenterImpl from the stored provider,
 * converts it with the caster module's toCreditPresenter, and returns it as CreditPresenter. The
 * static methods expose the same chain, from either a provider or a presenter already in hand.
 */
package ir.mimelin.android.ui.profile.tabs.credit.self;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.credit.self.presenter.CreditPresenter;
import ir.mimelin.android.ui.profile.tabs.credit.self.presenter.CreditPresenterImpl;
import ir.mimelin.android.ui.profile.tabs.credit.self.view.CreditView;

import javax.inject.Provider;

public final class CreditPresenterFactory implements Factory {
  private CreditPresenterCaster module;
  private Provider<CreditPresenterImpl<CreditView>> presenterProvider;

  public CreditPresenterFactory(CreditPresenterCaster module, Provider<CreditPresenterImpl<CreditView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
public CreditPresenter<CreditView> get() {
    return getFromProvider(module, presenterProvider);
  }

  public static CreditPresenter<CreditView> getFromProvider(CreditPresenterCaster module,
      Provider<CreditPresenterImpl<CreditView>> presenterProvider) {
     return checkedProvidePresenter(module, presenterProvider.get());
  }

  /**
   * If toCreditPresenter returns null, this throws NullPointerException carrying the message below
   * and returns nothing.
   */
  public static CreditPresenter<CreditView> checkedProvidePresenter(CreditPresenterCaster module,
      CreditPresenterImpl<CreditView> presenter) {
     return Preconditions.checkNotNull(module.toCreditPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
