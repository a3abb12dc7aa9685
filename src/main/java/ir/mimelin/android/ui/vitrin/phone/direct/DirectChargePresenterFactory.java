package ir.mimelin.android.ui.vitrin.phone.direct;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.phone.direct.presenter.DirectChargePresenter;
import ir.mimelin.android.ui.vitrin.phone.direct.presenter.DirectChargePresenterImpl;
import ir.mimelin.android.ui.vitrin.phone.direct.view.DirectPackageView;
import javax.inject.Provider;

/**
 * Exposes DirectChargePresenterImpl under the DirectChargePresenter type by passing it through the
 * module's toDirectPresenter.
 */
public final class DirectChargePresenterFactory implements Factory {
  private  DirectPresenterCaster module;

  private  Provider<DirectChargePresenterImpl<DirectPackageView>> presenterProvider;

  @Override
  public Object get() {
    return provide();
  }

  public DirectChargePresenter<DirectPackageView> provide() {
    return provideFromProvider(module, presenterProvider);
  }

  public  static DirectChargePresenter<DirectPackageView> provideFromProvider(
      DirectPresenterCaster module,
      Provider<DirectChargePresenterImpl<DirectPackageView>> presenterProvider) {
    // The provider is asked again on every call, so nothing is reused between calls here.
    return providePresenter(module, presenterProvider.get());
  }

  public static DirectChargePresenter<DirectPackageView> providePresenter(
      DirectPresenterCaster module, DirectChargePresenterImpl<DirectPackageView> presenter) {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.toDirectPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
