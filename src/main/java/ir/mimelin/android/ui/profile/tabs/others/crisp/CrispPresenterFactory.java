/*
 * Dagger factory for the Crisp presenter: each get() takes a CrispPresenterImpl from the provider,
 * passes it through CrispPresenterCaster.asCrispPresenter to get the contract type, and throws
 * NullPointerException if that yields null.
 */
package ir.mimelin.android.ui.profile.tabs.others.crisp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CrispPresenterFactory implements Factory {
  private CrispPresenterCaster module;

  private Provider<CrispPresenterImpl<CrispContract.CrispView>> providerField;

  public CrispPresenterFactory(
      CrispPresenterCaster module, Provider<CrispPresenterImpl<CrispContract.CrispView>> providerField) {
    this.module = module;
    this.providerField = providerField;
  }

  /**
   * Returns Object because Factory is used raw.
   */
  @Override
  public Object get() {
    return providePresenter();
  }

  public CrispContract.CrispPresenter<CrispContract.CrispView> providePresenter() {
    return providePresenterFromProvider(module, providerField);
  }

  public static CrispContract.CrispPresenter<CrispContract.CrispView> providePresenterFromProvider(
      CrispPresenterCaster module, Provider<CrispPresenterImpl<CrispContract.CrispView>> providerField) {
    // One provider lookup per call.
    return providePresenterChecked(module, providerField.get());
  }

  /**
   * Usable directly with an existing impl, skipping the provider; the null check still applies.
   */
  public static CrispContract.CrispPresenter<CrispContract.CrispView> providePresenterChecked(
      CrispPresenterCaster module, CrispPresenterImpl<CrispContract.CrispView> presenter) {
    return Preconditions.checkNotNull(
      module.asCrispPresenter(presenter), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
