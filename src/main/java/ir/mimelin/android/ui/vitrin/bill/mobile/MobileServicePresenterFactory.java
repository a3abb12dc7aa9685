/*
 * Builds MobileServiceMvpPresenter<MobileBillView> in three delegating steps: get calls
 * providePresenter, which hands the stored module and provider to providePresenterFrom; that
 * fetches one concrete presenter, and providePresenterChecked passes it through
 * MobileServicePresenterCaster.cast. The static variants need no factory instance.
 */
package ir.mimelin.android.ui.vitrin.bill.mobile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.bill.mobile.presenter.MobileServiceMvpPresenter;
import ir.mimelin.android.ui.vitrin.bill.mobile.presenter.MobileServicePresenter;
import ir.mimelin.android.ui.vitrin.bill.mobile.view.MobileBillView;
import javax.inject.Provider;

/**
 * Exposes the concrete mobile presenter under its MobileServiceMvpPresenter interface. The
 * conversion is left to cast on the module.
 */
public final class MobileServicePresenterFactory implements Factory<MobileServiceMvpPresenter<MobileBillView>> {
  /**
   * Supplies the cast method; the constructor stores it without a null check.
   */
  private MobileServicePresenterCaster module;

  /**
   * Queried on every get and never cached here, so any sharing of presenters comes from this
   * provider.
   */
  private Provider<MobileServicePresenter<MobileBillView>> presenterProvider;

  public MobileServicePresenterFactory(
      MobileServicePresenterCaster module,
      Provider<MobileServicePresenter<MobileBillView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MobileServiceMvpPresenter<MobileBillView> get() {
    return providePresenter();
  }

  public MobileServiceMvpPresenter<MobileBillView> providePresenter() {
    return providePresenterFrom(module, presenterProvider);
  }

  public static MobileServiceMvpPresenter<MobileBillView> providePresenterFrom(
      MobileServicePresenterCaster module,
      Provider<MobileServicePresenter<MobileBillView>> presenterProvider) {
    return providePresenterChecked(module, presenterProvider.get());
  }

  /**
   * Throws NullPointerException with this message if cast yields null; the incoming presenter is
   * not checked before the call.
   */
  public static MobileServiceMvpPresenter<MobileBillView> providePresenterChecked(
      MobileServicePresenterCaster module, MobileServicePresenter<MobileBillView> presenter) {
    return Preconditions.checkNotNull(
        module.cast(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
