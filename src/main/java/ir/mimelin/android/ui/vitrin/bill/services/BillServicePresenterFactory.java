package ir.mimelin.android.ui.vitrin.bill.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.bill.services.presenter.BillServiceMvpPresenter;
import ir.mimelin.android.ui.vitrin.bill.services.presenter.BillServicePresenter;
import ir.mimelin.android.ui.vitrin.bill.services.view.BillServiceView;
import javax.inject.Provider;

/**
 * Hands out BillServiceMvpPresenter by running the concrete presenter through the module's
 * asBillServicePresenter.
 */
public final class BillServicePresenterFactory implements Factory<BillServiceMvpPresenter<BillServiceView>> {
  private BillServicePresenterCaster module;

  private Provider<BillServicePresenter<BillServiceView>> presenterProvider;

  @Override
  public BillServiceMvpPresenter<BillServiceView> get() {
    return providePresenter();
  }

  public BillServiceMvpPresenter<BillServiceView> providePresenter() {
    return providePresenterFrom(module, presenterProvider);
  }

  /**
   * The provider is asked for a presenter on each call, so sharing across injections depends on
   * its binding.
   */
  public static BillServiceMvpPresenter<BillServiceView> providePresenterFrom(
      BillServicePresenterCaster module,
      Provider<BillServicePresenter<BillServiceView>> presenterProvider) {
    return providePresenterChecked(module, presenterProvider.get());
  }

  /**
   * If the module returns null, NullPointerException is thrown here rather than a null being
   * injected.
   */
  public static BillServiceMvpPresenter<BillServiceView> providePresenterChecked(
      BillServicePresenterCaster module, BillServicePresenter<BillServiceView> presenter) {
    return Preconditions.checkNotNull(
        module.asBillServicePresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
