/*
 * Call chain: get goes through providePresenter to the static providePresenterFrom, which asks
 * presenterProvider for one instance and hands it to providePresenterChecked for conversion and a
 * null check.
 */
package ir.mimelin.android.ui.vitrin.bill.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.bill.services.presenter.BillServicePresenter;
import ir.mimelin.android.ui.vitrin.bill.services.presenter.BillServicePresenterImpl;
import ir.mimelin.android.ui.vitrin.bill.services.view.BillServiceView;
import javax.inject.Provider;

/**
 * Hands out BillServicePresenter by running the concrete presenter through the module's
 * asPresenter.
 */
public final class BillServicePresenterFactory implements Factory<BillServicePresenter<BillServiceView>> {
  private BillServicePresenterCaster module;

  /**
   * Yields the concrete BillServicePresenterImpl, not the interface; the interface type is reached
   * only after asPresenter.
   */
  private Provider<BillServicePresenterImpl<BillServiceView>> presenterProvider;

  public BillServicePresenterFactory(
      BillServicePresenterCaster module,
      Provider<BillServicePresenterImpl<BillServiceView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BillServicePresenter<BillServiceView> get() {
    return providePresenter();
  }

  public BillServicePresenter<BillServiceView> providePresenter() {
    return providePresenterFrom(module, presenterProvider);
  }

  /**
   * Static, so it works without a factory instance; each call does one presenterProvider.get(), so
   * instance sharing is up to the provider.
   */
  public static BillServicePresenter<BillServiceView> providePresenterFrom(
      BillServicePresenterCaster module,
      Provider<BillServicePresenterImpl<BillServiceView>> presenterProvider) {
    return providePresenterChecked(module, presenterProvider.get());
  }

  /**
   * Throws NullPointerException with this message when asPresenter returns null; the presenter
   * passed in is forwarded without a check.
   */
  public static BillServicePresenter<BillServiceView> providePresenterChecked(
      BillServicePresenterCaster module, BillServicePresenterImpl<BillServiceView> presenter) {
    return Preconditions.checkNotNull(
        module.asPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
