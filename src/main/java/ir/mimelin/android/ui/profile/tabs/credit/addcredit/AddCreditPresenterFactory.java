/*
 * Supplies the add-credit presenter: get takes an AddCreditPresenterImpl from the stored provider,
 * runs it through the helper module's asAddCreditPresenter, and returns it typed as
 * AddCreditPresenter. The static methods repeat this chain without a factory instance.
 */
package ir.mimelin.android.ui.profile.tabs.credit.addcredit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddCreditPresenterFactory implements Factory {
  private AddCreditPresenterHelper module;
  private Provider<AddCreditPresenterImpl<AddCreditView>> presenterProvider;

  public AddCreditPresenterFactory(AddCreditPresenterHelper module, Provider<AddCreditPresenterImpl<AddCreditView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
public AddCreditPresenter<AddCreditView> get() {
    return getFromProvider(module, presenterProvider);
  }

  public static AddCreditPresenter<AddCreditView> getFromProvider(AddCreditPresenterHelper module,
      Provider<AddCreditPresenterImpl<AddCreditView>> presenterProvider) {
     return checkedProvidePresenter(module, presenterProvider.get());
  }

  /**
   * Throws NullPointerException with the message below when asAddCreditPresenter returns null, so
   * callers never get null.
   */
  public static AddCreditPresenter<AddCreditView> checkedProvidePresenter(AddCreditPresenterHelper module,
      AddCreditPresenterImpl<AddCreditView> presenter) {
     return Preconditions.checkNotNull(module.asAddCreditPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
